package com.fenvanor.nim.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvanor.chat.attachment.CallHangupAttachment;
import com.fenvanor.chat.attachment.GiftsMsgAttachment;
import com.fenvanor.chat.attachment.GroupAnnouncementAttachment;
import com.fenvanor.chat.attachment.LivePkAttachment;
import com.fenvanor.chat.attachment.LiveRoomEndAttachment;
import com.fenvanor.chat.attachment.LiveRoomLinkMicAttachment;
import com.fenvanor.chat.attachment.LiveRoomMsgAttachment;
import com.fenvanor.chat.attachment.LiveRoomTimelyAttachment;
import com.fenvanor.chat.attachment.LoveTreeAttachment;
import com.fenvanor.chat.attachment.MsgGameShareAttachment;
import com.fenvanor.chat.attachment.OnlyOnceMsgAttachment;
import com.fenvanor.chat.attachment.RedPacketAttachment;
import com.fenvanor.chat.attachment.SayHiMsgAttachment;
import com.fenvanor.chat.attachment.ShareLiveRoomAttachment;
import com.fenvanor.chat.attachment.TacitQuestionAttachment;
import com.fenvanor.chat.attachment.TeamInviteAttachment;
import com.fenvanor.chat.attachment.UserInfoAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Turns the wire form {"type", "data"[, "stateSeq"]} of a custom message back into its attachment.
 * Unknown types and malformed JSON give null.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    /** Call ended (2 voice, 3 video). */
    public static final int TYPE_CALL_VOICE = 2;
    public static final int TYPE_CALL_VIDEO = 3;
    public static final int TYPE_GIFT = 1001;
    public static final int TYPE_SAY_HI = 1002;
    public static final int TYPE_RED_PACKET = 1003;
    public static final int TYPE_ONLY_ONCE = 1004;
    public static final int TYPE_TEAM_INVITE = 1005;
    public static final int TYPE_USER_INFO = 1006;
    public static final int TYPE_TACIT_QUESTION = 1007;
    public static final int TYPE_LOVE_TREE = 1008;
    public static final int TYPE_GROUP_ANNOUNCEMENT = 1009;
    public static final int TYPE_SHARE_LIVE_ROOM = 1301;
    public static final int TYPE_GAME_SHARE = 1400;
    public static final int TYPE_LIVE_END = 3000;
    public static final int TYPE_LIVE_TIMELY = 3333;

    @Override
    public MsgAttachment parse(String attach) {
        JSONObject object;
        try {
            object = JSON.parseObject(attach);
        } catch (RuntimeException e) {
            return null;
        }
        if (object == null || !object.containsKey("type")) {
            return null;
        }
        int type = object.getIntValue("type");
        int stateSeq = object.getIntValue("stateSeq");
        CustomAttachment attachment = create(type, stateSeq);
        if (attachment != null) {
            attachment.fromJson(object.getJSONObject("data"));
        }
        return attachment;
    }

    private static CustomAttachment create(int type, int stateSeq) {
        switch (type) {
            case TYPE_CALL_VOICE:
            case TYPE_CALL_VIDEO:
                return new CallHangupAttachment(type);
            case TYPE_GIFT:
                return new GiftsMsgAttachment(type);
            case TYPE_SAY_HI:
                return new SayHiMsgAttachment(type);
            case TYPE_RED_PACKET:
                return new RedPacketAttachment(type);
            case TYPE_ONLY_ONCE:
                return new OnlyOnceMsgAttachment(type);
            case TYPE_TEAM_INVITE:
                return new TeamInviteAttachment(type);
            case TYPE_USER_INFO:
                return new UserInfoAttachment(type);
            case TYPE_TACIT_QUESTION:
                return new TacitQuestionAttachment(type);
            case TYPE_LOVE_TREE:
                return new LoveTreeAttachment(type);
            case TYPE_GROUP_ANNOUNCEMENT:
                return new GroupAnnouncementAttachment(type);
            case TYPE_SHARE_LIVE_ROOM:
                return new ShareLiveRoomAttachment(type);
            case TYPE_GAME_SHARE:
                return new MsgGameShareAttachment(type);
            // live room: messages, gifts, wishes and states
            case 1420:
            case 1422:
            case 2000:
            case 2001:
            case 2002:
            case 2005:
            case 3013:
            case 3014:
            case 20002:
                return new LiveRoomMsgAttachment(type);
            case 3002:
            case 3009:
                return new LiveRoomLinkMicAttachment(type, stateSeq);
            case TYPE_LIVE_END:
                return new LiveRoomEndAttachment(type, stateSeq);
            case TYPE_LIVE_TIMELY:
                return new LiveRoomTimelyAttachment(type, stateSeq);
            default:
                return type >= 3501 && type <= 3508 ? new LivePkAttachment(type) : null;
        }
    }
}
