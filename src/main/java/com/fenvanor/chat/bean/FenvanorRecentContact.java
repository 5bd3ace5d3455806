/*
 * Implements the SDK's RecentContact with public fields, so callers can set any value directly,
 * and the getters just return them. An optional actualRc links it to the SDK's own contact:
 * setExtension and setLastMsg write through to it, while setTag and setMsgStatus change only this
 * object. update refreshes one instance from another. For group team sessions, update also writes
 * the latest content into the extension and saves it through the message service. equals and
 * hashCode use only contactId and session type, so two entries for the same session match even
 * when their other fields differ.
 */
package com.fenvanor.chat.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvanor.chat.session.help.ChatMessageHelper;
import com.fenvanor.chat.session.help.MsgHelper;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class FenvanorRecentContact implements RecentContact {

    public String contactId;
    public String fromAccount;
    /**
     * Returned by getFromNick.
     */
    public String formNick;

    public String recentMsgId;
    public SessionTypeEnum sessionTypeEnum;
    public MsgTypeEnum msgTypeEnum;
    public MsgStatusEnum msgStatusEnum;

    public int unreadCount;
    public String content;
    public long time;
    public MsgAttachment msgAttachment;

    public long tag;
    public Map<String, Object> extension;

    /**
     * The SDK contact this object mirrors; it may be null, in which case the write-throughs are
     * skipped.
     */
    public RecentContact actualRc;
    @Nullable
    public IMMessage lastMsg;
    /**
     * Not part of RecentContact and not copied by update, so it keeps this instance's own value
     * across updates.
     */
    public long lastReplyTime;

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public String getFromNick() {
        return formNick;
    }

    @Override
    public String getRecentMessageId() {
        return recentMsgId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionTypeEnum;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgTypeEnum;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return msgStatusEnum;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgAttachment getAttachment() {
        return msgAttachment;
    }

    @Override
    public long getTag() {
        return tag;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    @Override
    public void setTag(long tag) {
        this.tag = tag;
    }

    @Override
    public Map<String, Object> getExtension() {
        return extension;
    }

    @Override
    public void setExtension(Map<String, Object> map) {
        this.extension = map;
        // Both objects end up holding the same map instance, so later changes to that map show in
        // each.
        if (actualRc != null) {
            actualRc.setExtension(map);
        }
    }

    public IMMessage getLastMessage() {
        return lastMsg;
    }

    @Override
    public boolean setLastMsg(IMMessage iMMessage) {
        // The local field is set even when there is no actualRc; in that case false is returned.
        this.lastMsg = iMMessage;
        if (actualRc != null) {
            return actualRc.setLastMsg(iMMessage);
        }
        return false;
    }

    @Override
    public void setMsgStatus(MsgStatusEnum msgStatusEnum) {
        this.msgStatusEnum = msgStatusEnum;
    }

    /**
     * Copies the RecentContact fields from the argument. this.contactId is overwritten first, so
     * the group check below tests the incoming id.
     */
    public void update(FenvanorRecentContact fenvanorRecentContact) {
        this.tag = fenvanorRecentContact.getTag();
        this.contactId = fenvanorRecentContact.getContactId();
        this.fromAccount = fenvanorRecentContact.getFromAccount();
        this.formNick = fenvanorRecentContact.getFromNick();
        this.recentMsgId = fenvanorRecentContact.getRecentMessageId();
        this.sessionTypeEnum = fenvanorRecentContact.getSessionType();
        this.msgTypeEnum = fenvanorRecentContact.getMsgType();
        this.msgStatusEnum = fenvanorRecentContact.getMsgStatus();
        this.unreadCount = fenvanorRecentContact.getUnreadCount();
        this.content = fenvanorRecentContact.getContent();
        this.time = fenvanorRecentContact.getTime();
        this.msgAttachment = fenvanorRecentContact.getAttachment();
        this.extension = fenvanorRecentContact.getExtension();
        this.lastMsg = fenvanorRecentContact.getLastMessage();
        // Group team sessions keep the current actualRc and only rewrite and save its extension.
        // Other sessions take over the incoming actualRc. The incoming actualRc must be non-null
        // when isFenvanorGroup is true.
        if (MsgHelper.Companion.isFenvanorGroup(contactId)
                && fenvanorRecentContact.actualRc.getSessionType() == SessionTypeEnum.Team) {
            // This path gives the new map to this.actualRc, not the incoming one, so this.actualRc
            // must also be non-null here.
            Map<String, Object> map = new HashMap<>();
            // The latest content is put under "msg" after putAll, so it replaces a "msg" key
            // already in the extension.
            if (extension != null)
                map.putAll(extension);
            map.put("msg", content);
            // Example: extension {top=true} with content "hi" gives {top=true, msg=hi}; a null
            // extension gives just {msg=hi}.
            extension = map;
            actualRc.setExtension(map);
            // The saved object is the existing actualRc, whose fields other than the extension are
            // not refreshed from the argument.
            ChatMessageHelper.getMsgService().updateRecent(actualRc);
        } else {
            // The incoming actualRc may be null, which turns off write-through for later
            // setExtension and setLastMsg calls.
            this.actualRc = fenvanorRecentContact.actualRc;
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        FenvanorRecentContact that = (FenvanorRecentContact) obj;
        // Uses the same fields as hashCode, so instances work as keys in hash-based collections.
        return Objects.equals(contactId, that.contactId) && sessionTypeEnum == that.sessionTypeEnum;
    }

    @Override
    public int hashCode() {
        return Objects.hash(contactId, sessionTypeEnum);
    }

    @NonNull
    @Override
    public String toString() {
        // Lists every field except actualRc.
        return "FenvanorRecentContact{" +
                "contactId='" + contactId + '\'' +
                ", fromAccount='" + fromAccount + '\'' +
                ", formNick='" + formNick + '\'' +
                ", recentMsgId='" + recentMsgId + '\'' +
                ", sessionTypeEnum=" + sessionTypeEnum +
                ", msgTypeEnum=" + msgTypeEnum +
                ", msgStatusEnum=" + msgStatusEnum +
                ", unreadCount=" + unreadCount +
                ", content='" + content + '\'' +
                ", time=" + time +
                ", msgAttachment=" + msgAttachment +
                ", tag=" + tag +
                ", extension=" + extension +
                ", lastMsg=" + lastMsg +
                ", lastReplyTime=" + lastReplyTime +
                '}';
    }
}
