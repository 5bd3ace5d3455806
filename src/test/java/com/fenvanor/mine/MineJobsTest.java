/*
 * Robolectric tests that drive the Mine screens against an in-process backend server. Each test
 * seeds that server through MineRoutes or its login routes, starts a screen with launch, then
 * polls with await until the views show the server's data or the server holds the expected change.
 * setUp points the app's network layer at a fresh server and stores user 10001 as signed in. Every
 * launched controller is kept in screens so that tearDown can destroy it before the server stops.
 */
package com.fenvanor.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.http.LoadingController;
import app.http.NetworkManager;

import backend.BackendServer;
import backend.MineRoutes;

import com.fenvanor.common.CommonApplication;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.bean.TabStoreBean;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.server.ReleaseServer;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.login.AppDriver;
import com.fenvanor.mine.activity.AccountActivity;
import com.fenvanor.mine.activity.BillingListActivity;
import com.fenvanor.mine.activity.InviteCodeActivity;
import com.fenvanor.mine.activity.MineCommonActivity;
import com.fenvanor.mine.activity.MyWalletTabActivity;
import com.fenvanor.mine.activity.StoreInfoActivity;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class MineJobsTest {

    /**
     * One id serves both the token sent with each request and the stored login, so the screens and
     * the server agree on who is signed in.
     */
    private static final String USER = "10001";

    private BackendServer server;
    private MineRoutes mine;

    @Before
    public void setUp() throws Exception {
        // the double-tap guard keeps the last tap's clock time, and each test's clock starts anew
        org.robolectric.util.ReflectionHelpers.setStaticField(com.fenvanor.ui.click.ClickGuard.class, "lastClickTime", 0L);
        server = BackendServer.start(0);
        mine = MineRoutes.of(server);
        // The base URL is a static field, so it must be set before any screen makes its first
        // request.
        HttpsConfig.apiBaseUrl = server.baseUrl();
        NetworkManager.with(new OkHttpClient()).setServer(new ReleaseServer()).setRetryCount(1).setRetryTime(200).apply();
        // Every request carries a token issued for USER, and the server files each credit, wallet
        // change and identity under that user.
        NetworkManager.getInstance().setHeader("Authorization", server.issueToken(USER));
        // the loading dialog reads the window's display, which Robolectric's locale-wrapped activities lack
        LoadingController.getInstance().setLoadingView(new LoadingController.LoadingView() {
            // Both calls do nothing, so no real dialog is ever created.
            @Override public void show() { }
            @Override public void dismiss() { }
        });
        FenvanorUserInfo me = new FenvanorUserInfo();
        me.id = USER;
        // The saved login is what the screens read as the current user; only its id is filled in.
        LoginInfoManager.saveLoginInfo(me);
    }

    @After
    public void tearDown() {
        // the app's activity stack is process-wide: leave it empty for the next test
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        // The server stops only after every screen is destroyed, after each screen's pause and
        // stop have run.
        server.stop();
    }

    /**
     * This polls for up to 120 seconds of wall time. Each round runs the main looper's due tasks
     * so answers posted to the main thread get handled, then sleeps 5 ms. A timeout fails with
     * "timed out".
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 120_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    /** Runs what the screen posted for the next second (onResumeDelayed and the like). */
    private static void settle() {
        // The Robolectric clock moves one second ahead, which runs every task posted with a delay
        // of up to a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private final List<ActivityController<?>> screens = new ArrayList<>();

    private <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start, resume and visible before settle runs
        // its delayed posts.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // The controller is recorded so tearDown can destroy the screen.
        screens.add(controller);
        T activity = controller.get();
        settle();
        return activity;
    }

    /** The non-empty texts shown by the list's rows, in order. */
    private static List<String> rowTexts(RecyclerView list, int textId) {
        // Laying the list out at 1080×1920 makes the RecyclerView bind rows; only rows that fit on
        // that screen are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            // Rows with no such view, or with an empty text, are skipped, so the result may be
            // shorter than the child count.
            if (text != null && text.length() > 0) out.add(text.getText().toString());
        }
        return out;
    }

    @Test
    public void accountBindsTheGoogleIdentityTheSignInHandsBack() throws Exception {
        backend.LoginRoutes.Account me = server.login.addAccount("ana@example.com", "secret1");
        assertEquals(USER, me.id);
        AccountActivity screen = launch(AccountActivity.class, new Intent());
        TextView google = screen.findViewById(R.id.mTvBindGoogle);
        // The screen's starting state must show the not-bound text before the tap, or the later
        // check could pass without a change.
        await(() -> screen.getString(R.string.mine_not_Bound).contentEquals(google.getText()));
        AppDriver.tap(screen.findViewById(R.id.account_google_bind_ll));
        // the user picks an account in Google's chooser
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra(android.accounts.AccountManager.KEY_ACCOUNT_NAME, "ana.g@example.com"));
        await(() -> screen.getString(R.string.mine_Bound).contentEquals(google.getText()));
        // The server recorded an identity built from the account name the chooser returned, not
        // from the sign-in email.
        assertTrue(me.identities.contains("google:g-ana.g@example.com"));
    }

    @Test
    public void billingListShowsTheCoinMoves() throws Exception {
        // Two moves, +100 then -30. The list shows the later one first, with its amount without a
        // sign, as "30". The credit shows as "+100".
        mine.credit(USER, false, 100, "Recharge");
        mine.credit(USER, false, -30, "Gift");
        Intent intent = new Intent().putExtra("mine_type", 0);
        BillingListActivity screen = launch(BillingListActivity.class, intent);
        RecyclerView list = screen.findViewById(R.id.refresh_view);

        await(() -> rowTexts(list, R.id.mTvName).size() == 2);
        assertEquals(List.of("Gift", "Recharge"), rowTexts(list, R.id.mTvName));
        assertEquals(List.of("30", "+100"), rowTexts(list, R.id.mTvNumb));
    }

    /** Submits the invite code through the confirm dialog; the server accepts only codes it knows. */
    private static void submitInviteCode(InviteCodeActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.mEtInviteCode)).setText(code);
        // After the submit tap, settle lets the confirm dialog appear. Its btn_neg button is the
        // one that confirms the submission.
        AppDriver.tap(screen.findViewById(R.id.mSbSubmit));
        settle();
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(com.fenvanor.ui.R.id.btn_neg));
    }

    @Test
    public void inviteCodeBindsOnlyAKnownAgent() throws Exception {
        // The server accepts only this code, so "NOPE" must be refused.
        mine.agentCodes.add("AG7");
        InviteCodeActivity screen = launch(InviteCodeActivity.class, new Intent());

        submitInviteCode(screen, "NOPE");
        // The refused code produces exactly one backend call. Settling afterwards gives the screen
        // time to react, and it must stay open.
        await(() -> server.calls().size() == 1);
        settle();
        assertFalse(screen.isFinishing());

        // The spaces around the code are dropped before it is stored, since the wallet ends up
        // holding "AG7".
        submitInviteCode(screen, " AG7 ");
        await(screen::isFinishing);
        assertEquals("AG7", mine.wallet(USER).agentCode);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void priceSettingOpensByRouteAndShowsTheServerPrices() throws Exception {
        // The server's stored price for key "3" is 60, and that value must appear among the three
        // rows shown below.
        mine.wallet(USER).prices.put("3", "60");
        // The route is resolved by ARouter; Robolectric only records the started intent, which is
        // then launched by hand so its extras, such as type 2, reach the screen.
        ARouter.getInstance().build("/mine/MineComm").withInt("type", 2).navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MineCommonActivity.class.getName(), started.getComponent().getClassName());

        MineCommonActivity screen = launch(MineCommonActivity.class, started);
        assertFalse(screen.isFinishing());
        // the title bar names the page above the list
        assertEquals("Call prices", ((com.fenvanor.ui.titlebar.TitleBar) screen.findViewById(R.id.mine_charging_config_tb)).getTitle().toString());
        RecyclerView list = screen.findViewById(R.id.mine_charging_config_rv);
        await(() -> rowTexts(list, R.id.mine_item_charge_diamonds_tv).size() == 3);
        // text, voice and video, each at the price in use: the default first option, or the one set
        assertEquals(List.of("10", "20", "60"), rowTexts(list, R.id.mine_item_charge_diamonds_tv));
    }

    @Test
    public void walletShowsTheCoinBalance() throws Exception {
        mine.credit(USER, false, 250, "Recharge");
        MyWalletTabActivity screen = launch(MyWalletTabActivity.class, new Intent().putExtra("mine_index_page", 0));
        // The balance view is looked up on every round, because the page may not have created it
        // yet.
        await(() -> {
            TextView balance = screen.findViewById(R.id.mTvMyPoint);
            return balance != null && "250".contentEquals(balance.getText());
        });
        // the texts the page joins read as sentences
        assertEquals("Chat with anyone, see who likes you and get free coins every day.", ((TextView) screen.findViewById(R.id.mTvDes1)).getText().toString());
        assertEquals("Recharge problem? Contact customer service with your user ID and the order time.",
                ((TextView) screen.findViewById(R.id.mTvContactError)).getText().toString());
    }

    @Test
    public void storeOpensWithNoTabs() {
        // An empty tab list is a valid start; the screen must not close itself.
        Intent intent = new Intent().putExtra("tab_store_data", new ArrayList<TabStoreBean>());
        assertFalse(launch(StoreInfoActivity.class, intent).isFinishing());
    }

    @Test
    public void storeCardsCanBePulledAgainOnceLoaded() throws Exception {
        // The card expires one day (86,400,000 ms) after now, so it still counts as current when
        // the list loads.
        mine.addCard(USER, 4, "Frame", 1, System.currentTimeMillis() + 86_400_000L);
        ArrayList<TabStoreBean> tabs = new ArrayList<>(List.of(new TabStoreBean("Cars")));
        Activity screen = launch(StoreInfoActivity.class, new Intent().putExtra("tab_store_data", tabs));
        // The adapter's data, not the laid-out children, is counted, so the check holds whether or
        // not the list has been measured.
        await(() -> {
            RecyclerView cards = screen.findViewById(R.id.rv_friends);
            return cards != null && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) cards.getAdapter()).getData().size() == 1;
        });
        // Pull-to-refresh is still enabled after the first load, so the user can pull the cards
        // again.
        assertTrue(screen.findViewById(R.id.mSwipeRefreshLayout).isEnabled());
    }
}
