/*
 * Robolectric tests that drive the Me tab's earnings, wallet, gold exchange and both VIP pages
 * against the in-process backend held by AppDriver, then check both what the screens show and what
 * the backend recorded. setUp builds a fresh AppDriver and a MineRoutes bound to its backend
 * before each test, and tearDown stops the driver afterwards. Each test seeds points, coins, gold
 * or VIP through MineRoutes and opens the Me tab. It moves through the screens with tap and next,
 * polling with await or MeTab.until until the screens have loaded. Purchases stop at the pay-fail
 * dialog, and the test then reads the stored order and the unchanged wallet from the backend.
 */
package com.fenvanor.mine;

import static com.fenvanor.login.AppDriver.await;
import static com.fenvanor.login.AppDriver.next;
import static com.fenvanor.login.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.MineRoutes;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.login.AppDriver;
import com.fenvanor.mine.activity.CoinRecordActivity;
import com.fenvanor.mine.activity.MyProfitInfoActivity;
import com.fenvanor.mine.activity.MyWalletTabActivity;
import com.fenvanor.mine.adapter.IncomeAdapter;
import com.fenvanor.mine.fragment.IncomeFragment;
import com.fenvanor.mine.fragment.wallet.MyGoldFragment;
import com.fenvanor.mine.fragment.wallet.MyWalletFragment;
import com.fenvanor.mine.vip.GroupVipActivity;
import com.fenvanor.mine.vip.NewUserVipActivity;
import com.fenvanor.ui.titlebar.TitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Earnings (records, withdrawal by country), both VIP pages and the VIP daily coins from the Me tab; purchases end unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MeEarningsAndVipJobsTest {
    /**
     * Created anew for each test; its backend field is the fake server that the routes, stored
     * orders and URLs in these tests come from.
     */
    private AppDriver app;
    /**
     * Mine routes on app.backend, used to seed points, coins, gold and VIP and to read wallets and
     * orders back.
     */
    private MineRoutes mine;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // MineRoutes.of needs app.backend, so the driver has to exist first.
        mine = MineRoutes.of(app.backend);
    }

    @After
    public void tearDown() {
        // Stops the driver after every test so the next test starts on a new backend with no
        // orders.
        app.stop();
    }

    /**
     * Reads the signed-in account's id from LoginInfoManager at the moment of the call, so tests
     * call it only after signing in.
     */
    private String me() {
        return LoginInfoManager.getLoginInfo().id;
    }

    /**
     * Every caller seeds exactly 250 points first: 250 in one record, or 10 × 12 + 10 × 13 = 250
     * in the paging test. The wait below matches that total.
     */
    private MyProfitInfoActivity earnings(View me) {
        TextView earned = me.findViewById(R.id.mTvEarnValue);
        // Waiting for the figure means the Me tab's data has loaded before the entry is tapped.
        await(() -> "250".contentEquals(earned.getText()));
        tap(MeTab.entry(me, R.id.mViewEarn));
        // next() returns the activity the tap started, typed by the return type, so a different
        // screen would fail with a ClassCastException.
        return next();
    }

    /** Opens the points records from the earnings screen and returns the income list. */
    private static RecyclerView incomeList(MyProfitInfoActivity profit) {
        // The points records open from the right-hand view of the earnings screen's title bar.
        tap(((TitleBar) profit.getTitleBar()).getRightView());
        CoinRecordActivity records = next();
        IncomeFragment income = null;
        // Keeps the last IncomeFragment among the records screen's fragments; the next line then
        // depends on one being present with its view created.
        for (Fragment f : records.getSupportFragmentManager().getFragments()) if (f instanceof IncomeFragment) income = (IncomeFragment) f;
        return income.requireView().findViewById(R.id.mRecyclerView);
    }

    @Test
    public void earningsRecordsListThePointsEarned() {
        // Seeds one 250-point record for the new user, which is the total that earnings() waits
        // for.
        mine.earnPoints(app.signedInEarlier("eve@example.com").id, 250, "Gift from Ann");
        View me = MeTab.open();
        MyProfitInfoActivity profit = earnings(me);
        RecyclerView list = incomeList(profit);
        // Polls until the list has rows and one of them is bound to the seeded label, because the
        // records arrive asynchronously.
        MeTab.until(app, () -> MeTab.rows(list) > 0 && MeTab.findText(list, "Gift from Ann") != null);
        // The label's parent is the row, and its mTvPoint shows the amount with a leading plus
        // sign.
        View row = (View) MeTab.findText(list, "Gift from Ann").getParent();
        assertEquals("+250", ((TextView) row.findViewById(R.id.mTvPoint)).getText().toString());
    }

    @Test
    public void withdrawalByCountryOpensTheCashPageForTheCountryShown() {
        mine.earnPoints(app.signedInEarlier("cai@example.com").id, 250, "Video call");
        MyProfitInfoActivity profit = earnings(MeTab.open());
        TextView country = profit.findViewById(R.id.mTvCountry);
        // The earnings screen shows the country name, while the page it opens carries the
        // two-letter code checked below.
        await(() -> "United States".contentEquals(country.getText()));
        tap(profit.findViewById(R.id.mBtnSubmit));
        // The cash page opens as an intent whose webview_url extra holds the full address on the
        // fake backend.
        Intent page = MeTab.nextIntent();
        assertEquals(app.backend.baseUrl() + "/h5/cash?country=US", page.getStringExtra("webview_url"));
    }

    /** The store answers unpaid (no payment recorded): the app shows its pay-fail message. */
    private void awaitPayFailed(FragmentActivity page) {
        // Takes the message from the config module's resources, so the check follows the text of
        // the current locale.
        String failure = page.getString(com.fenvanor.config.R.string.base_pay_fail_des);
        // The checks short-circuit: a dialog must exist before it is read, must be showing, and
        // its decor view must contain the failure text.
        MeTab.until(app, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && MeTab.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), failure));
    }

    @Test
    public void vipPageShowsItsPerksAndAPurchaseEndsUnpaid() {
        // Opens the Me tab signed in with this credential.
        View me = MeTab.open(app, "vic@example.com");
        tap(MeTab.entry(me, R.id.mViewVip));
        NewUserVipActivity page = next();
        RecyclerView perks = page.findViewById(R.id.rvInfo);
        // The perks list loads on its own and is ready once a row reading "Badge" is bound.
        MeTab.until(app, () -> MeTab.rows(perks) > 0 && MeTab.findText(perks, "Badge") != null);
        RecyclerView offers = page.findViewById(R.id.mRecyclerView);
        // the offer reads its VIP days
        MeTab.until(app, () -> MeTab.rows(offers) > 0 && MeTab.findText(offers, "30") != null);
        // the offer is a labelled box with room to tap
        MeTab.tapRow(offers, "30");
        assertTrue(MeTab.findText(offers, "days").isShown());
        // Starting the pay flow creates a store order that the backend leaves unpaid.
        tap(page.findViewById(R.id.mSbPay));
        awaitPayFailed(page);
        // The backend is new for this test, so the first stored order is the one this purchase
        // created.
        Map<String, Object> order = app.backend.common.storeOrders.values().iterator().next();
        assertEquals("vip_30", order.get("code"));
        assertEquals(false, order.get("paid"));
        // With the order unpaid, the wallet does not gain VIP.
        assertFalse(mine.wallet(me()).vip);
        // the failure's second button shows its art and opens customer service
        android.widget.ImageView service = ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos);
        // A null drawable would mean the button was drawn without its image.
        assertNotNull(service.getDrawable());
        tap(service);
        // Only the prefix up to the user id is compared, so anything after the id still passes.
        assertTrue(MeTab.nextIntent().getStringExtra("webview_url").startsWith(app.backend.baseUrl() + "/h5/kefu?userId=" + me()));
    }

    @Test
    public void walletShowsTheBalancePacksAndAgreementAndAPackPurchaseEndsUnpaid() {
        // The false flag puts the 250 into coins: the balance waits for 250, and the last
        // assertion finds coins still at 250.
        mine.credit(app.signedInEarlier("wal@example.com").id, false, 250, "Recharge");
        View me = MeTab.open();
        tap(MeTab.entry(me, R.id.mViewWallet));
        MyWalletTabActivity wallet = next();
        // A one-element array lets the lambda below hand back the fragment, since a lambda cannot
        // assign a local variable.
        Fragment[] page = new Fragment[1];
        await(() -> {
            // Requires the view as well as the fragment, because a fragment can be attached before
            // its view has been created.
            for (Fragment f : wallet.getSupportFragmentManager().getFragments()) if (f instanceof MyWalletFragment && f.getView() != null) page[0] = f;
            return page[0] != null;
        });
        View shown = page[0].requireView();
        TextView balance = shown.findViewById(R.id.mTvMyPoint);
        RecyclerView packs = shown.findViewById(R.id.common_recharge_diamond_list_rv);
        // Both the balance and at least one laid-out pack must be present before their positions
        // are measured.
        MeTab.until(app, () -> "250".contentEquals(balance.getText()) && packs.getChildCount() > 0);
        View agreement = shown.findViewById(R.id.mViewUserAgree);
        // balance, packs and agreement are on the screen, not below it
        for (View v : new View[] {balance, packs.getChildAt(0), agreement}) assertTrue(v.getGlobalVisibleRect(new Rect()));
        // The agreement row shows the text of the mine_Recharge_Agreement string.
        assertEquals(wallet.getString(R.string.mine_Recharge_Agreement), ((TextView) agreement).getText().toString());
        tap(agreement);
        // The agreement opens the recharge protocol page configured in HttpsConfig.
        assertEquals(HttpsConfig.rechargeProtocolUrl, MeTab.nextIntent().getStringExtra("webview_url"));
        // Tapping the first laid-out pack starts a purchase, which the store answers as unpaid.
        tap(packs.getChildAt(0));
        awaitPayFailed(wallet);
        Map<String, Object> order = app.backend.common.storeOrders.values().iterator().next();
        assertEquals(false, order.get("paid"));
        // The unpaid order leaves the balance at the seeded 250.
        assertEquals(250, mine.wallet(me()).coins);
    }

    @Test
    public void goldExchangesForCoinsUntilTheGoldIsShort() {
        String me = app.signedInEarlier("gol@example.com").id;
        // The true flag credits gold: the gold tab shows 150 below.
        mine.credit(me, true, 150, "Gift income");
        tap(MeTab.entry(MeTab.open(), R.id.mViewWallet));
        MyWalletTabActivity wallet = next();
        // the gold tab: the wallet's second tab
        List<View> tabs = new java.util.ArrayList<>();
        // The list is cleared on each poll because titles() appends, so repeated polls would
        // otherwise pile up duplicates and the count could go past 2.
        await(() -> {
            tabs.clear();
            return titles(wallet.findViewById(R.id.chat_like_me_tl), tabs).size() == 2;
        });
        // Index 1 is the second title view in layout order, the gold tab.
        tap(tabs.get(1));
        MyGoldFragment[] page = new MyGoldFragment[1];
        await(() -> {
            // The same wait as the wallet test, but for the gold fragment once its view exists.
            for (Fragment f : wallet.getSupportFragmentManager().getFragments()) if (f instanceof MyGoldFragment && f.getView() != null) page[0] = (MyGoldFragment) f;
            return page[0] != null;
        });
        TextView gold = page[0].requireView().findViewById(R.id.mTvMyPointGold);
        RecyclerView options = page[0].requireView().findViewById(R.id.common_recharge_diamond_list_rv);
        // The gold figure shows the seeded 150, and the options list has exactly three rows.
        MeTab.until(app, () -> "150".contentEquals(gold.getText()) && MeTab.rows(options) == 3);
        // 100 gold for 10 coins: the dialog asks, its Exchange button exchanges
        MeTab.tapRow(options, "100");
        // Tapping an option raises a confirmation dialog, which becomes the latest dialog.
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing() && MeTab.shows(ask.getWindow().getDecorView(), "Sure to exchange gold for coins?"));
        android.widget.ImageView exchange = ask.findViewById(R.id.btn_pos);
        assertNotNull(exchange.getDrawable());
        // each figure shows the art of its wallet tab: coins, gold
        assertEquals(R.drawable.icon_diamond, org.robolectric.Shadows.shadowOf(((TextView) ask.findViewById(R.id.txt_msg_diamond)).getCompoundDrawablesRelative()[0]).getCreatedFromResId());
        // getCompoundDrawablesRelative()[0] is the start drawable; its source resource is read
        // through the Robolectric shadow.
        assertEquals(R.drawable.ui_yellow_diamond, org.robolectric.Shadows.shadowOf(((TextView) ask.findViewById(R.id.txt_msg_gold)).getCompoundDrawablesRelative()[0]).getCreatedFromResId());
        tap(exchange);
        // 150 − 100 = 50 gold remain, and the success toast confirms the exchange.
        MeTab.until(app, () -> "50".contentEquals(gold.getText()) && "Redeemed successfully".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The 100-gold option credits 10 coins, checked on the backend wallet.
        assertEquals(10, mine.wallet(me).coins);
        assertEquals(50, mine.wallet(me).gold);
        // 500 gold for 50 coins is more than the user has: the lack dialog comes and nothing moves
        MeTab.tapRow(options, "500");
        // Confirms in the ask dialog; the server's refusal then shows as a new dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        String lack = "Not enough gold for this exchange.";
        // The lack dialog is expected because the 500-gold option exceeds the 50 left.
        MeTab.until(app, () -> ShadowDialog.getLatestDialog().isShowing() && MeTab.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), lack));
        // Both balances stay at 50 gold and 10 coins after the refused exchange.
        assertEquals(50, mine.wallet(me).gold);
        assertEquals(10, mine.wallet(me).coins);
    }

    /**
     * Depth-first walk that appends every CommonPagerTitleView under the view in layout order. It
     * does not look inside a title view once it matches, and it returns the same list so the call
     * can be chained.
     */
    private static List<View> titles(View view, List<View> out) {
        if (view instanceof net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView) out.add(view);
        else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) titles(((android.view.ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void vipTakesTheDailyCoinsFromTheMeTab() {
        // Grants VIP until one day from now (86,400,000 ms = 24 h), so the grant is still active
        // during the test.
        mine.grantVip(app.signedInEarlier("vdc@example.com").id, false, System.currentTimeMillis() + 86_400_000L);
        View me = MeTab.open();
        // the card shows the VIP badge
        assertTrue(me.findViewById(R.id.mIvVip).isShown());
        TextView coins = me.findViewById(R.id.mTvDiamondValue);
        // The coin figure starts at 0, so the 10 checked below come only from the daily claim.
        await(() -> "0".contentEquals(coins.getText()));
        tap(MeTab.entry(me, R.id.mLlGet));
        // The claim raises the displayed coins from 0 to 10.
        MeTab.until(app, () -> "10".contentEquals(coins.getText()));
        assertEquals(10, mine.wallet(me()).coins);
    }

    @Test
    public void groupVipPageShowsItsTiersAndAPurchaseEndsUnpaid() {
        View me = MeTab.open(app, "gus@example.com");
        tap(MeTab.entry(me, R.id.mViewVipGroup));
        GroupVipActivity page = next();
        View open = page.findViewById(R.id.chat_like_me_open_vip_fl);
        // The open-VIP button stays hidden until the page's data has loaded.
        MeTab.until(app, () -> open.getVisibility() == View.VISIBLE);
        tap(open);
        DialogFragment[] sheet = new DialogFragment[1];
        // Assigns the sheet as part of the condition and also requires its view, because the
        // fragment can be findable by its tag before it has inflated.
        MeTab.until(app, () -> (sheet[0] = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("BuyGroupVipDialogFragment")) != null
                && sheet[0].getView() != null);
        RecyclerView offers = sheet[0].requireView().findViewById(R.id.mRecyclerView);
        MeTab.until(app, () -> MeTab.rows(offers) > 0);
        tap(sheet[0].requireView().findViewById(R.id.mSbPay));
        awaitPayFailed(page);
        // Orders are read per user through MineRoutes; exactly one is expected from the single tap
        // on pay.
        List<Map<String, Object>> orders = mine.orders(me());
        assertEquals(1, orders.size());
        assertEquals("501", orders.get(0).get("productId"));
        assertEquals(false, orders.get(0).get("paid"));
        // The unpaid order leaves group VIP off.
        assertFalse(mine.wallet(me()).groupVip);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anAmountStartedWithADecimalPointIsTypedOnTheAlipayWithdrawal() {
        mine.earnPoints(app.signedInEarlier("ali@example.com").id, 250, "Video call");
        // the server has the user on the Alipay white-list: the withdrawal asks for an amount
        BackendServer.Route card = app.backend.routeFor("/user/user/info");
        app.backend.route("/user/user/info", true, call -> {
            // Puts the flag on a new LinkedHashMap built from the original answer; the unchecked
            // cast is why the test suppresses that warning.
            Map<String, Object> info = new LinkedHashMap<>((Map<String, Object>) card.handle(call));
            info.put("aliPayWhite", true);
            return info;
        });
        MyProfitInfoActivity profit = earnings(MeTab.open());
        TextView available = profit.findViewById(R.id.mTvShowPointUse);
        // The available figure must show the seeded 250 before typing, so that the button's state
        // reflects the loaded balance.
        await(() -> "250".contentEquals(available.getText()));
        View submit = profit.findViewById(R.id.mBtnSubmit);
        // A field holding only "." leaves submit disabled, and ".5" enables it, so an amount may
        // start with the decimal point.
        AppDriver.type(profit, R.id.mEtMoney, ".");
        assertFalse(submit.isEnabled());
        AppDriver.type(profit, R.id.mEtMoney, ".5");
        assertTrue(submit.isEnabled());
    }

    @Test
    public void incomeRecordsEndAfterAFullLastPage() {
        String id = app.signedInEarlier("pia@example.com").id;
        // 20 records (one full page) earning 250 in all
        for (int i = 0; i < 20; i++) mine.earnPoints(id, i < 10 ? 12 : 13, "Gift " + i);
        // Twenty records at 12 or 13 points add up to 250, matching what earnings() waits for.
        MyProfitInfoActivity profit = earnings(MeTab.open());
        RecyclerView list = incomeList(profit);
        IncomeAdapter rows = (IncomeAdapter) list.getAdapter();
        // The first page holds all 20 records.
        MeTab.until(app, () -> rows.getData().size() == 20);
        // Moves the main looper clock one second ahead, running tasks posted with delays up to
        // then before the scroll starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the user scrolls to the end: the second page is empty and the list says it has no more
        MeTab.until(app, () -> {
            // The scroll and layout are repeated on every poll, so a load-more check that runs
            // late is still triggered.
            list.scrollToPosition(rows.getItemCount() - 1);
            MeTab.layout(list);
            // End is the load-more module's status once the empty second page has come back.
            return rows.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End;
        });
        // The empty second page added no rows.
        assertEquals(20, rows.getData().size());
    }
}
