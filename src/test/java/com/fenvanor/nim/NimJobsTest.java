/*
 * Robolectric tests of the IM layer, with ImServer standing in for the IM server and for other
 * users. startLoggedIn registers an account on ImServer, saves it in NimAuthCache and starts
 * NIMClient from that cache, so login succeeds only when the cached token matches the registered
 * one. The tests deliver messages, revokes and mentions through ImServer, then check MsgService
 * unread counts, history and recent contacts, and the mention marks of AitHelper. AppStart.once
 * registers the app's routing and session setup only once per process. The revoke test calls it
 * before delivering, so the app's handling of the revoke replaces the message with a tip.
 */
package com.fenvanor.nim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenvanor.base.application.BaseApplication;
import com.fenvanor.nim.mention.AitHelper;
import com.fenvanor.nim.storage.preference.NimAuthCache;
import com.fenvanor.nim.wrapper.NimMessageRevokeObserver;
import com.netease.nimlib.ImServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.RevokeType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The IM layer's jobs, with ImServer playing the IM server and the other users. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NimJobsTest {

    /**
     * One MsgService handle for the whole test instance, used for sending and for every query.
     */
    private final MsgService msgService = NIMClient.getService(MsgService.class);

    /** Starts the IM as NimSessionManager does: logged in from NimAuthCache with the token the backend issued. */
    private static void startLoggedIn(String account, String token) {
        Application app = RuntimeEnvironment.getApplication();
        NimAppHolder.init(app);
        // The account is registered before NIMClient starts, so the login check finds its token;
        // setAccount runs last, after the client is up.
        ImServer.get().registerAccount(account, token);
        NimAuthCache.save(account, token);
        NIMClient.init(app, new LoginInfo(NimAuthCache.getAccount(), NimAuthCache.getToken()), new SDKOptions());
        NimAppHolder.setAccount(account);
    }

    private List<IMMessage> history(String sessionId, SessionTypeEnum type) {
        // Anchors the query on an empty message at time 0 and reads up to 100 older messages of
        // the session.
        return msgService.queryMessageListExBlock(MessageBuilder.createEmptyMessage(sessionId, type, 0),
                QueryDirectionEnum.QUERY_OLD, 100, true);
    }

    @Test
    public void loginWithIssuedTokenThenUnreadCountsFollowDeliveredMessages() {
        Application app = RuntimeEnvironment.getApplication();
        NimAppHolder.init(app);
        ImServer.get().registerAccount("u100", "issued-100");
        // A token other than the issued one is cached, so the first start must fail with
        // PWD_ERROR.
        NimAuthCache.save("u100", "guessed");
        NIMClient.init(app, new LoginInfo(NimAuthCache.getAccount(), NimAuthCache.getToken()), new SDKOptions());
        assertEquals(StatusCode.PWD_ERROR, NIMClient.getStatus());

        startLoggedIn("u100", "issued-100");
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        List<List<RecentContact>> changes = new ArrayList<>();
        // Every change of recent contacts from here on is recorded, one list per event.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(changes::add, true);

        ImServer.get().deliverMessage("u200", MessageBuilder.createTextMessage("u200", SessionTypeEnum.P2P, "hi"));
        ImServer.get().deliverMessage("u200", MessageBuilder.createTextMessage("u200", SessionTypeEnum.P2P, "there"));
        IMMessage mine = MessageBuilder.createTextMessage("u200", SessionTypeEnum.P2P, "hello");
        msgService.sendMessage(mine, false);

        // Two messages delivered from u200 count as unread and the user's own sent message does
        // not, so the total is 2; the three messages give three recent-contact changes.
        assertEquals(2, msgService.getTotalUnreadCount());
        assertEquals(3, changes.size());
        assertEquals(2, msgService.queryRecentContact("u200", SessionTypeEnum.P2P).getUnreadCount());
        assertEquals(Arrays.asList("hi", "there", "hello"), contents(history("u200", SessionTypeEnum.P2P)));

        // Marking u200 as the open chat clears its unread count; the reset after it stops later
        // messages from being treated as read.
        msgService.setChattingAccount("u200", SessionTypeEnum.P2P);
        assertEquals(0, msgService.getTotalUnreadCount());
        msgService.setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Test
    public void revokedMessageLeavesRevokeTipInItsPlace() {
        startLoggedIn("u300", "t300");
        ImServer.get().putUser(new NimUserInfo("u301", "Alice", null, null, null));
        // AppStart runs before the revoke so the app's revoke handling is in place; the tip uses
        // the name "Alice" put for u301.
        AppStart.once(RuntimeEnvironment.getApplication());
        IMMessage first = MessageBuilder.createTextMessage("u301", SessionTypeEnum.P2P, "one");
        ImServer.get().deliverMessage("u301", first);
        IMMessage second = MessageBuilder.createTextMessage("u301", SessionTypeEnum.P2P, "two");
        ImServer.get().deliverMessage("u301", second);

        ImServer.get().deliverRevoke(first, "u301");

        List<IMMessage> history = history("u301", SessionTypeEnum.P2P);
        assertEquals(Arrays.asList("Alice: revoked a message", "two"), contents(history));
        assertEquals(MsgTypeEnum.tip, history.get(0).getMsgType());
        // The tip keeps the revoked message's time, so it stays in that message's place ahead of
        // "two".
        assertEquals(first.getTime(), history.get(0).getTime());

        // a one-way delete gets no tip
        new NimMessageRevokeObserver().onEvent(new RevokeMsgNotification(second, "u301", null, 1, RevokeType.P2P_ONE_WAY_DELETE_MSG));
        // The one-way delete adds no tip, so the history still holds 2 messages.
        assertEquals(2, history("u301", SessionTypeEnum.P2P).size());
    }

    @Test
    public void atMentionOfTheUserMarksTheTeamRecentContact() {
        startLoggedIn("u400", "t400");
        IMMessage plain = MessageBuilder.createTextMessage("team4", SessionTypeEnum.Team, "morning");
        ImServer.get().deliverMessage("u401", plain);
        IMMessage mention = MessageBuilder.createTextMessage("team4", SessionTypeEnum.Team, "@me look");
        MemberPushOption toMe = new MemberPushOption();
        // The force-push list names the user's own account, u400, so only this message counts as
        // mentioning the user; toOther names u402 and is never delivered.
        toMe.setForcePushList(Collections.singletonList("u400"));
        mention.setMemberPushOption(toMe);
        ImServer.get().deliverMessage("u401", mention);
        IMMessage toOther = MessageBuilder.createTextMessage("team4", SessionTypeEnum.Team, "@bob");
        MemberPushOption other = new MemberPushOption();
        other.setForcePushList(Collections.singletonList("u402"));
        toOther.setMemberPushOption(other);

        assertFalse(AitHelper.shouldNotifyAit(plain));
        assertFalse(AitHelper.shouldNotifyAit(toOther));
        assertTrue(AitHelper.shouldNotifyAit(mention));
        assertFalse(AitHelper.isAitAllMessage(mention));

        RecentContact recent = msgService.queryRecentContact("team4", SessionTypeEnum.Team);
        assertFalse(AitHelper.hasAitMark(recent));
        // Adding the mention marks the team's recent contact in storage and caches the message
        // under the team id.
        AitHelper.addAitMessages(recent, Collections.singleton(mention));
        RecentContact stored = msgService.queryRecentContact("team4", SessionTypeEnum.Team);
        assertTrue(AitHelper.hasAitMark(stored));
        assertEquals(mention.getUuid(), AitHelper.getCachedMessage("team4").getUuid());

        // Clearing the mark leaves the cached message; only removeCachedMessage drops it.
        AitHelper.clearAitMark(stored, true);
        assertFalse(AitHelper.hasAitMark(msgService.queryRecentContact("team4", SessionTypeEnum.Team)));
        assertNotNull(AitHelper.getCachedMessage("team4"));
        AitHelper.removeCachedMessage("team4");
        assertNull(AitHelper.getCachedMessage("team4"));
    }

    /**
     * Maps messages to their text content in the same order, so whole histories can be compared
     * with assertEquals.
     */
    private static List<String> contents(List<IMMessage> messages) {
        List<String> result = new ArrayList<>();
        for (IMMessage m : messages) {
            result.add(m.getContent());
        }
        return result;
    }
}
