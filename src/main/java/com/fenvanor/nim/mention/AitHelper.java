/*
 * Records which team-session messages mention the user and shows that as a mark on the
 * recent-contact list. Incoming mentions go through addAitMessages, which appends each uuid to the
 * contact extension via addAitMessageId, caches the last message in the session-keyed
 * messageCache, and saves the contact. hasAitMark reads that same list and clearAitMark nulls it.
 * The other helpers build the "[target] title" text, highlight that prefix, and classify a
 * message's push option as a mention or an @All.
 */
package com.fenvanor.nim.mention;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.chat.R;
import com.fenvanor.chat.attachment.GroupAnnouncementAttachment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tracks @-mentions in team sessions. Mentioning message uuids are kept in the recent contact's
 * extension under "fenvanor_ait", and the latest mentioning message per session is kept in memory.
 */
public class AitHelper {

    /**
     * Keyed by session (contact) id and holding one message per session; a later put for the same
     * session replaces the earlier one.
     */
    private static final Map<String, IMMessage> messageCache = new ConcurrentHashMap<>();

    public static void cacheMessage(String sessionId, IMMessage message) {
        messageCache.put(sessionId, message);
    }

    /**
     * Appends the message uuid to the "fenvanor_ait" list in the given map. Null arguments and
     * non-team messages leave the map untouched, and a uuid already in the list is not added
     * twice.
     */
    public static void addAitMessageId(Map<String, Object> extension, IMMessage message) {
        if (extension == null || message == null || message.getSessionType() != SessionTypeEnum.Team) {
            return;
        }
        // Unchecked cast: whatever is stored under the key must be a List<String>, or this throws
        // ClassCastException.
        List<String> mMessageIds = (List<String>) extension.get("fenvanor_ait");
        if (mMessageIds == null) {
            mMessageIds = new ArrayList<>();
        }
        if (!mMessageIds.contains(message.getUuid())) {
            mMessageIds.add(message.getUuid());
        }
        // Put back even when unchanged, so that a list created just above becomes part of the map.
        extension.put("fenvanor_ait", mMessageIds);
    }

    public static void removeCachedMessage(String sessionId) {
        messageCache.remove(sessionId);
    }

    /**
     * 是否有@标记，用于显示@提醒
     */
    public static boolean hasAitMark(RecentContact recentContact) {
        if (recentContact == null || recentContact.getSessionType() != SessionTypeEnum.Team) {
            return false;
        }
        Map<String, Object> extension = recentContact.getExtension();
        if (extension == null) {
            return false;
        }

        List<String> list = (List<String>) extension.get("fenvanor_ait");
        // A key set to null by clearAitMark and an empty list both count as no mark.
        return !(list == null || list.isEmpty());
    }

    /**
     * 清除@标记
     *
     * @param sendNotify 是否发送（触发）通知
     */
    public static void clearAitMark(RecentContact recentContact, boolean sendNotify) {
        if (recentContact == null || recentContact.getSessionType() != SessionTypeEnum.Team) {
            return;
        }

        Map<String, Object> extension = recentContact.getExtension();
        if (extension != null) {
            // The key is set to null rather than removed, and hasAitMark reads null as cleared. A
            // null extension stays null and is saved as such.
            extension.put("fenvanor_ait", null);
        }
        recentContact.setExtension(extension);
        // sendNotify chooses updateRecentAndNotify, which also notifies recent-contact observers,
        // over a plain updateRecent that only stores the change.
        if (sendNotify) {
            NIMClient.getService(MsgService.class).updateRecentAndNotify(recentContact);
        } else {
            NIMClient.getService(MsgService.class).updateRecent(recentContact);
        }
    }

    public static IMMessage getCachedMessage(String sessionId) {
        return messageCache.get(sessionId);
    }

    public static String buildAitText(Context context, String title, boolean aitAll) {
        String target = aitAll ? "@All" : context.getString(R.string.chat_someone);
        // For example, aitAll true and title "Hi" give "[@All] Hi"; highlightAitSpan looks for the
        // same bracketed prefix.
        return "[" + target + "] " + title;
    }

    /**
     * 群公告更新
     */
    public static boolean checkAnnouncementUpdate(IMMessage message) {

        // Only logs for team announcement attachments; the method returns false for every input.
        if (message != null && message.getSessionType() == SessionTypeEnum.Team &&
                message.getAttachment() instanceof GroupAnnouncementAttachment) {

            LogUtils.verbose("群公告变更====>");
        }

        return false;
    }

    /**
     * 是否需要通知@消息
     */
    public static boolean shouldNotifyAit(IMMessage message) {

        if (message == null || message.getSessionType() != SessionTypeEnum.Team) {
            return false;
        }
        // An announcement attachment counts as a notifying mention for every member, before any
        // push option is checked.
        if (message.getAttachment() instanceof GroupAnnouncementAttachment) {
            LogUtils.verbose("群公告变更====>");
            return true;
        }

        MemberPushOption memberPushOption = message.getMemberPushOption();
        // A forced push with a null target list reaches everyone, as isAitAllMessage also treats
        // it; otherwise this account must be in the list. For example, list [a, b] notifies only
        // accounts a and b.
        return memberPushOption != null
                && memberPushOption.isForcePush()
                && (memberPushOption.getForcePushList() == null || memberPushOption.getForcePushList().contains(NimUIKit.getAccount()));
    }

    /**
     * An @All message: pushed to every member, with no list of targets.
     */
    public static boolean isAitAllMessage(IMMessage message) {
        MemberPushOption option = message == null ? null : message.getMemberPushOption();
        // A null message or a missing push option yields false.
        return option != null && option.isForcePush() && option.getForcePushList() == null;
    }

    /**
     * 将被@的区域高亮
     */
    public static void highlightAitSpan(Context context, String inputStr, SpannableString spannable, boolean aitAll) {
        if (TextUtils.isEmpty(inputStr) || TextUtils.isEmpty(spannable)) {
            return;
        }
        String target = aitAll ? "@All" : context.getString(R.string.chat_someone);
        // The target goes into the regex unquoted, with the brackets escaped; for "@All" the
        // pattern matches the literal "[@All]".
        Pattern pattern = Pattern.compile("(" + "\\[" + target + "\\]" + ")");
        Matcher matcher = pattern.matcher(inputStr);

        while (matcher.find()) {
            int startPosition = matcher.start();

            // Only a match at index 0 is colored, so a bracketed tag further into the text stays
            // plain; for example, "[@All] Hi" colors offsets 0 to 6.
            if (startPosition != 0) {
                continue;
            }
            int endPosition = matcher.end();

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
            // The offsets come from inputStr but are applied to spannable, so both must hold the
            // same text. EXCLUSIVE_INCLUSIVE lets text inserted right after the tag take the
            // color.
            spannable.setSpan(colorSpan, startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }

    public static void addAitMessages(RecentContact recent, Set<IMMessage> messages) {
        if (recent == null || messages == null || recent.getSessionType() != SessionTypeEnum.Team) {
            return;
        }

        IMMessage imMessage = null;
        Map<String, Object> extension = recent.getExtension();
        if (extension == null) {
            extension = new HashMap<>();
        }
        // Each uuid is added in iteration order. The cached message is whichever one the set
        // yields last, and for an unordered set that need not be the newest.
        for (IMMessage message : messages) {
            imMessage = message;
            AitHelper.addAitMessageId(extension, message);
        }
        // An empty set leaves the cache alone but still saves the extension.
        if (imMessage != null) {
            messageCache.put(recent.getContactId(), imMessage);
        }

        recent.setExtension(extension);
        // Saved without notifying observers, unlike clearAitMark with sendNotify.
        NIMClient.getService(MsgService.class).updateRecent(recent);
    }
}
