/*
 * Builds the text shown in place of a revoked message. getRevokeTip works out who sent the
 * message, using the robot account when a robot sent it. When a different, non-empty account did
 * the revoking, it hands off to getTeamRevokeTip. Otherwise it builds the tip itself from the
 * session type, nickname lookups through NickNameHelper and string resources.
 */
package com.fenvanor.nim.wrapper;

import android.text.TextUtils;

import com.fenvanor.base.application.BaseApplication;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.chat.R;
import com.fenvanor.nim.team.helper.NickNameHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

public class RevokeTipBuilder {
    /**
     * 获取撤回tip
     */
    public static String getRevokeTip(IMMessage message, String revokeAccount) {
        String operator = message.getFromAccount();
        // For a robot-type message the attachment is cast to RobotAttachment. When the robot sent
        // it, the robot's account replaces the sender as operator, so a revoke by that robot
        // counts as a self-revoke.
        if (message.getMsgType() == MsgTypeEnum.robot) {
            RobotAttachment chatRobotAttachment = (RobotAttachment) message.getAttachment();
            if (chatRobotAttachment.isRobotSend()) {
                operator = chatRobotAttachment.getFromRobotAccount();
            }
        }
        LogUtils.info(revokeAccount+"操作者账号"+operator);
        // An empty revokeAccount is handled like a self-revoke. Example: sender A and revoker B
        // take the getTeamRevokeTip path, while revoker A or an empty revoker stays in the else
        // branch.
        if (!TextUtils.isEmpty(revokeAccount) && !revokeAccount.equals(operator)) {
            return getTeamRevokeTip(operator, message.getSessionId(), message.getSessionType(), revokeAccount);
        } else {
            String content = "";
            if (message.getSessionType() == SessionTypeEnum.Team) {
                boolean isOwner = NimUIKit.getAccount().equals(revokeAccount);
                String operatorName = NickNameHelper.getNickName(message.getSessionId(),message.getFromAccount(),true);
                content+= BaseApplication.getInstance().getString(R.string.chat_team_revoke_tips);
            } else {
                // A P2P tip reads nickname, then ": ", then the revoke string. A super team tip
                // joins the nickname and the string with no separator. Any other non-Team session
                // type yields just the revoke string.
                if(message.getSessionType() == SessionTypeEnum.P2P){
                    content = NickNameHelper.getNickName(message.getSessionId(),message.getFromAccount(),false)+": ";
                }else if( message.getSessionType() ==  SessionTypeEnum.SUPER_TEAM){
                    content = NickNameHelper.getNickName(message.getSessionId(),message.getFromAccount(),true);
                }
                content+=BaseApplication.getInstance().getString(R.string.chat_revoke_a_message);
            }
            return content;
        }
    }

    public static String getTeamRevokeTip(String account, String tid, SessionTypeEnum sessionType, String revokeAccount) {
        String tip;
        // Only the session type decides the returned text: Team sessions get chat_team_revoke_tips
        // and every other type gets chat_revoke_a_message.
        if (sessionType == SessionTypeEnum.Team) {

            if (NimUIKit.getAccount().equals(revokeAccount)) {
                revokeAccount = BaseApplication.getInstance().getString(R.string.chat_you);
            } else {
                TeamMember member = NimUIKit.getTeamProvider().getTeamMember(tid, revokeAccount);
                revokeAccount = NickNameHelper.getNickName(tid,revokeAccount,true);
                String roleName = "";
                if (null == member || member.getType() == TeamMemberType.Manager) {
                    roleName = BaseApplication.getInstance().getString(R.string.chat_admin) + revokeAccount + " ";
                } else if (member.getType() == TeamMemberType.Owner) {
                    roleName = BaseApplication.getInstance().getString(R.string.chat_team_owner) + revokeAccount + " ";
                }
            }
            String operator;
            if (NimUIKit.getAccount().equals(account)) {
                operator = BaseApplication.getInstance().getString(R.string.chat_you);
            } else {
                operator = NickNameHelper.getNickName(tid,account,true);
            }
            tip = BaseApplication.getInstance().getString(R.string.chat_team_revoke_tips);
        } else {
            tip = BaseApplication.getInstance().getString(R.string.chat_revoke_a_message);
        }

        return tip;
    }

}
