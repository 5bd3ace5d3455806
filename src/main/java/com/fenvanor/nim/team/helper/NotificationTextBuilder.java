/*
 * Turns a team notification attachment into display text by its type. Each normal-team type is
 * paired with its super-team twin, so both read the same. Member names come from NickNameHelper
 * through name, which shows the logged-in user as the "you" string. targetNames joins those names
 * for member-change attachments. Types that are not handled give an empty string.
 */
package com.fenvanor.nim.team.helper;

import android.content.Context;
import android.text.TextUtils;

import com.fenvanor.base.application.BaseApplication;
import com.fenvanor.chat.R;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;

import java.util.List;

/**
 * Text of a team notification message, for the message list and the session list.
 */
public class NotificationTextBuilder {

    /**
     * The attachment must not be null, because its type is read first; fromAccount names the actor
     * only for the leave and update texts.
     */
    public static CharSequence buildNotificationText(String teamId, String fromAccount, NotificationAttachment attachment) {
        Context context = BaseApplication.getInstance();
        switch (attachment.getType()) {
            case InviteMember:
            case PassTeamApply:
            case AcceptInvite:
            case SUPER_TEAM_INVITE:
            case SUPER_TEAM_APPLY_PASS:
            case SUPER_TEAM_INVITE_ACCEPT:
                return context.getString(R.string.chat_join_team_tips, targetNames(teamId, attachment));
            case KickMember:
            case SUPER_TEAM_KICK:
                return context.getString(R.string.chat_team_kick_member_tips, targetNames(teamId, attachment));
            case LeaveTeam:
            case SUPER_TEAM_LEAVE:
                return context.getString(R.string.chat_leave_team_tips, name(teamId, fromAccount));
            case DismissTeam:
            case SUPER_TEAM_DISMISS:
                return context.getString(R.string.chat_dismiss_team_tips);
            case TransferOwner:
            case SUPER_TEAM_CHANGE_OWNER:
                // The owner-transfer text is the title string, then a space, then the new owner's
                // names, rather than a formatted resource.
                return context.getString(R.string.chat_team_owner) + " " + targetNames(teamId, attachment);
            case AddTeamManager:
            case SUPER_TEAM_ADD_MANAGER:
                return context.getString(R.string.chat_add_team_manager_tips, targetNames(teamId, attachment));
            case RemoveTeamManager:
            case SUPER_TEAM_REMOVE_MANAGER:
                return context.getString(R.string.chat_remove_team_manager_tips, targetNames(teamId, attachment));
            case MuteTeamMember:
            case SUPER_TEAM_MUTE_TLIST:
                return context.getString(R.string.chat_mute_tips, targetNames(teamId, attachment));
            case UpdateTeam:
            case SUPER_TEAM_UPDATE_T_INFO:
                // A mute-all change takes precedence over the generic update text, and the
                // instanceof check keeps other attachment classes on the generic text. Example:
                // updated fields {AllMute} give the all-mute text, while {Name} gives the update
                // text with the actor's name.
                if (attachment instanceof UpdateTeamAttachment
                        && ((UpdateTeamAttachment) attachment).getUpdatedFields().containsKey(TeamFieldEnum.AllMute)) {
                    return context.getString(R.string.chat_team_all_mute_state);
                }
                return context.getString(R.string.nim_team_info_updated, name(teamId, fromAccount));
            default:
                return "";
        }
    }

    private static String name(String teamId, String account) {
        return NickNameHelper.getTeamMemberDisplayNameYou(teamId, account, true);
    }

    /**
     * Targets come only from member-change attachments; any other attachment, or a null target
     * list, gives "", which the format strings then show as an empty name. Example: targets [a,
     * b], where b is the logged-in user, give "<name of a>, <you string>".
     */
    private static String targetNames(String teamId, NotificationAttachment attachment) {
        if (!(attachment instanceof MemberChangeAttachment)) {
            return "";
        }
        List<String> targets = ((MemberChangeAttachment) attachment).getTargets();
        if (targets == null) {
            return "";
        }
        String[] names = new String[targets.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = name(teamId, targets.get(i));
        }
        return TextUtils.join(", ", names);
    }
}
