/*
 * Runs the gift flow end to end in a Robolectric-driven app against the in-process backend that
 * AppDriver holds. setUp seeds one other user and two gifts before any screen opens. Most tests
 * then go through chatWithHer, which signs in, sets the field me and walks the real screens to a
 * one-to-one chat with its gift panel open. Assertions read backend counters and the chat's
 * message adapter. Server answers and IM deliveries arrive asynchronously, so checks on them are
 * polled with await rather than asserted at once.
 */
package com.fenvanor.gifts;

import static com.fenvanor.login.AppDriver.findText;
import static com.fenvanor.login.AppDriver.await;
import static com.fenvanor.login.AppDriver.next;
import static com.fenvanor.login.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvanor.chat.R;
import com.fenvanor.chat.adapter.msg.MessageAdapter;
import com.fenvanor.chat.attachment.GiftsMsgAttachment;
import com.fenvanor.chat.session.MsgActivity;
import com.fenvanor.chat.session.TeamChatJobsTest;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.login.AppDriver;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import com.qs.fenvanor.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;

/** Gifts in a one-to-one chat, opened from the app's start: Chat page -> her card -> profile -> say hi. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class GiftsJobsTest {

    /**
     * The other user's id; her coin balance and the sender of her messages are checked by it.
     */
    private static final String HER = "20001";
    private AppDriver app;
    /**
     * Set only after a sign-in, by chatWithHer or by the group test, and null before; the backend
     * lookups keyed by it must come after that point.
     */
    private String me;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.backend.home.addUser(HER, "Alice", 2, "US");
        // The third argument acts as the price. The send test takes 10 coins for Rose from a
        // balance of 100, and the same 100 is too few for Crown.
        app.backend.home.addGift(7, "Rose", 10, "Hot");
        app.backend.home.addGift(8, "Crown", 500, "Hot");
    }

    @After
    public void tearDown() {
        // As an @After method it also runs when a test's assertion fails.
        app.stop();
    }

    /** The list cell that holds a view: the user taps the cell, not its label. */
    private static View cell(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        // Returns the ancestor whose parent is the RecyclerView, which is the item view that takes
        // the tap. The view passed in must sit inside a list; otherwise the walk climbs past the
        // window's root, whose parent is not a View, and the cast fails.
        return view;
    }

    /** Signs in with coins, then home's Chat page -> Alice's card -> her profile -> say hi: the chat opens with its gift panel. */
    private MsgActivity chatWithHer(long coins) {
        // Stands in for a session stored by an earlier sign-in. Its id becomes me for the backend
        // lookups.
        backend.LoginRoutes.Account account = app.signedInEarlier("me@example.com");
        me = account.id;
        // the IM session of that earlier sign-in, logged in as the sign-in screens do
        com.fenvanor.common.navigation.AppRouter.getNimService().fetchImToken(me, account.imToken);
        // Chat and gift messages go through the IM session, so the flow waits until the IM server
        // reports this account before it touches the UI.
        await(() -> me.equals(com.netease.nimlib.ImServer.get().getAccount()));
        // Each test picks the starting balance: 100 for the spending tests and 0 for the receiving
        // one, so that coins seen later come only from her gift.
        app.backend.home.setCoins(me, coins);
        // Three of gift 8 (Crown) go into the backpack; the backpack test expects the label "x3"
        // and then "x2" after one is sent.
        app.backend.home.addToBackpack(me, 8, 3);
        AppDriver.launch();
        // next() returns the activity that the previous step started, so every call has to follow
        // the tap or launch that opens a screen.
        MainActivity main = next();
        View home = main.getWindow().getDecorView();
        AppDriver.homePage(main, "Chat");
        await(() -> findText(home, "Alice") != null);
        // The cell is tapped rather than the text view, because the item view holds the click
        // listener.
        tap(cell(findText(home, "Alice")));
        android.app.Activity profile = next();
        // The profile fills in asynchronously; tapping greetings before her name shows could act
        // on an unloaded profile.
        await(() -> "Alice".contentEquals(((TextView) profile.findViewById(com.qs.fenvanor.lite.R.id.detail_name_view)).getText()));
        tap(profile, com.qs.fenvanor.lite.R.id.detail_other_greetings);
        MsgActivity chat = next();
        // Opens the gift panel of the chat's input bar.
        tap(chat, R.id.chat_frag_ext_gifts_iv);
        View root = chat.getWindow().getDecorView();
        // Returns only once the server's gift list has rendered and the give button is visible, so
        // callers can select and send right away.
        await(() -> findText(root, "Rose") != null && chat.findViewById(R.id.chat_gifts_panel_give_tv).isShown());
        return chat;
    }

    private static String balance(MsgActivity chat) {
        // Reads the panel's balance label as shown, e.g. "100" before a send and "90" after one.
        return ((TextView) chat.findViewById(R.id.chat_gifts_panel_balance_tv)).getText().toString();
    }

    @Test
    public void panelListsTheServersGiftsAndSendingOneTakesTheCoins() {
        MsgActivity chat = chatWithHer(100);
        View root = chat.getWindow().getDecorView();
        assertTrue(findText(root, "Crown") != null);
        // The balance label is filled in asynchronously, so it is polled.
        await(() -> "100".equals(balance(chat)));

        tap(cell(findText(root, "Rose")));
        tap(chat, R.id.chat_gifts_panel_give_tv);
        // Worked numbers: 100 coins minus Rose's price of 10 leaves 90 for me, and she receives
        // the 10, which the next line checks.
        await(() -> app.backend.home.coins(me) == 90);
        assertEquals(10, app.backend.home.coins(HER));
        await(() -> "90".equals(balance(chat)));
        // the gift's message is mine too: my own row in the chat
        MessageAdapter list = (MessageAdapter) ((RecyclerView) chat.findViewById(R.id.chat_frag_msg_rv)).getAdapter();
        // The newest row must be a gift message, and the next line checks that its sender is me.
        await(() -> list.getDataSize() > 0 && list.getItem(list.getDataSize() - 1).getAttachment() instanceof GiftsMsgAttachment);
        assertEquals(me, list.getItem(list.getDataSize() - 1).getFromAccount());
    }

    @Test
    public void aBackpackGiftIsSentFromTheBagWithoutCoins() {
        MsgActivity chat = chatWithHer(100);
        // Switches the panel to the backpack, whose cells show owned counts such as "x3".
        tap(chat, R.id.chat_gift_packet_iv);
        View bag = chat.findViewById(R.id.chat_gift_packet_root_fl);
        await(() -> findText(bag, "x3") != null);

        tap(cell(findText(bag, "Crown")));
        tap(chat, R.id.chat_gifts_panel_give_tv);
        // Waits until the backend records the send, then checks that it was charged 0 coins and
        // left the balance at 100.
        await(() -> !app.backend.home.sentGifts.isEmpty());
        assertEquals(0, app.backend.home.sentGifts.get(0).coins);
        assertEquals(100, app.backend.home.coins(me));
        // The backpack count drops from 3 to 2 after one Crown is given.
        await(() -> findText(bag, "x2") != null);
    }

    @Test
    public void tooFewCoinsSendsNothingAndTheBalanceLeadsToRecharge() {
        MsgActivity chat = chatWithHer(100);
        // Crown costs 500, more than the balance of 100.
        tap(cell(findText(chat.getWindow().getDecorView(), "Crown")));
        tap(chat, R.id.chat_gifts_panel_give_tv);
        // Waits until the send request has reached the backend, so the checks below prove a
        // rejection rather than a request not yet made.
        await(() -> app.backend.calls().stream().anyMatch(c -> c.path.equals(HttpsConfig.SEND_GIFTS)));
        assertEquals(100, app.backend.home.coins(me));
        assertTrue(app.backend.home.sentGifts.isEmpty());

        // Tapping the balance should open the recharge sheet. The poll accepts it whether it was
        // added to the activity's fragment manager or to the child manager of any of its
        // fragments.
        tap(chat, R.id.chat_gifts_panel_balance_tv);
        await(() -> chat.getSupportFragmentManager().getFragments().stream().anyMatch(f ->
                f.getChildFragmentManager().findFragmentByTag("RechargeHalfScreenDf") != null)
                || chat.getSupportFragmentManager().findFragmentByTag("RechargeHalfScreenDf") != null);
    }

    @Test
    public void aGiftSheSendsArrivesInMyChatAsAGiftMessage() throws Exception {
        MsgActivity chat = chatWithHer(0);
        // Her balance must cover the two roses she sends below.
        app.backend.home.setCoins(HER, 100);
        // her own client sends me a rose
        HttpURLConnection c = (HttpURLConnection) new URL(app.backend.baseUrl() + "/im/gift/send?giftId=7&giftNum=2&toUserId=" + me).openConnection();
        c.setRequestProperty("Authorization", app.backend.issueToken(HER));
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();

        MessageAdapter list = (MessageAdapter) ((RecyclerView) chat.findViewById(R.id.chat_frag_msg_rv)).getAdapter();
        // Polls until the newest row is a gift message from her; earlier rows do not count.
        await(() -> list.getDataSize() > 0 && list.getItem(list.getDataSize() - 1).getAttachment() instanceof GiftsMsgAttachment
                && HER.equals(list.getItem(list.getDataSize() - 1).getFromAccount()));
        GiftsMsgAttachment gift = (GiftsMsgAttachment) list.getItem(list.getDataSize() - 1).getAttachment();
        assertEquals("Rose", gift.giftBean.name);
        assertEquals(2, gift.num);
        assertEquals(HER, list.getItem(list.getDataSize() - 1).getFromAccount());
        // the row shows the count, not the coins
        await(() -> findText(chat.getWindow().getDecorView(), "x2") != null);
        // Worked numbers: two roses at 10 coins each credit me 20, starting from the 0 set by
        // chatWithHer.
        assertEquals(20, app.backend.home.coins(me));
    }

    @Test
    public void aGroupGiftToAMemberNamesThemInItsLine() throws Exception {
        // Bob is the group member who receives the gift.
        backend.LoginRoutes.Account bob = app.backend.login.addAccount("bob@example.com", "abc123");
        backend.LoginRoutes.Account account = app.signedInEarlier("me@example.com");
        me = account.id;
        com.fenvanor.common.navigation.AppRouter.getNimService().fetchImToken(me, account.imToken);
        // The same IM sign-in that chatWithHer performs, repeated here because this test opens a
        // group chat instead.
        await(() -> me.equals(com.netease.nimlib.ImServer.get().getAccount()));
        app.backend.home.setCoins(me, 100);
        String group = JsonParser.parseString(as(me, "/im/group/add?name=Family&joinMode=0")).getAsJsonObject().get("data").getAsString();
        as(bob.id, "/im/group/joinApply?groupId=" + group);
        // A team message from Bob gives the chat a left-side row with his avatar to tap. The
        // session id is the group id prefixed with "t".
        com.netease.nimlib.ImServer.get().deliverMessage(bob.id, MessageBuilder.createTextMessage("t" + group, SessionTypeEnum.Team, "hi all"));
        AppDriver.launch();
        MsgActivity chat = TeamChatJobsTest.openGroup(next(), "Family");
        await(() -> chat.findViewById(R.id.chat_item_msg_left_avatar_hiv) != null && chat.findViewById(R.id.chat_item_msg_left_avatar_hiv).isShown());
        // Bob's avatar, then the gift entry of his card
        tap(chat, R.id.chat_item_msg_left_avatar_hiv);
        // A one-element array, because the lambda below cannot assign a local variable.
        DialogFragment[] card = new DialogFragment[1];
        // Polls until the member card exists and its view has been created, since requireView
        // below fails on a card without a view.
        await(() -> (card[0] = TeamChatJobsTest.memberCard(chat)) != null && card[0].getView() != null);
        tap(card[0].requireView().findViewById(R.id.chat_dialog_team_member_gift_fl));
        View root = chat.getWindow().getDecorView();
        await(() -> findText(root, "Rose") != null && chat.findViewById(R.id.chat_gifts_panel_give_tv).isShown());
        tap(cell(findText(root, "Rose")));
        tap(chat, R.id.chat_gifts_panel_give_tv);
        // Bob receives Rose's 10 coins.
        await(() -> app.backend.home.coins(bob.id) == 10);
        // The group line joins the give text and the member's nickname with one space.
        await(() -> findText(root, chat.getString(R.string.chat_give) + " " + bob.nickname) != null);
    }

    /** A user's own client calls the API: the answer's body. */
    private String as(String userId, String path) throws Exception {
        // The response code is not checked here; a failing answer surfaces as an exception from
        // getInputStream.
        HttpURLConnection c = (HttpURLConnection) new URL(app.backend.baseUrl() + path).openConnection();
        c.setRequestProperty("Authorization", app.backend.issueToken(userId));
        try (java.io.InputStream in = c.getInputStream()) {
            // The whole body is read as UTF-8, and the try block closes the stream.
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
