/*
 * Tests the home tab's pages, user profiles, banner web pages, the greeting list, the likes screen
 * and the blocked-people list on a 360x740dp Robolectric screen, against the in-process backend
 * from AppDriver. setUp seeds Alice and Bella, who has VIP. Tests enter through start, openAlice
 * or openBannerPage, which sign in and set main and me, so code that reads those fields runs after
 * them. Other users act only through as, which calls the backend's HTTP API with a token issued
 * for them, while the signed-in user acts only through taps. Asynchronous loads are polled with
 * await through seen or findText.
 */
package com.fenvanor.home;

import static com.fenvanor.login.AppDriver.findText;
import static com.fenvanor.login.AppDriver.await;
import static com.fenvanor.login.AppDriver.next;
import static com.fenvanor.login.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.home.support.settings.LanguageSettings;
import com.fenvanor.home.ui.activity.UserDetailInfoActivity;
import com.fenvanor.login.AppDriver;
import com.fenvanor.mine.MeTab;
import com.qs.fenvanor.lite.R;
import com.qs.fenvanor.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;

/** The home tab's pages and the profile they open, from the app's start on a 360x740 phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class HomeJobsTest {

    private AppDriver app;
    /**
     * The main screen from the latest start or sign-up; page() and most view lookups use it.
     */
    private MainActivity main;
    private String me;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Alice's slogan is checked later on her profile.
        app.backend.home.addUser("20001", "Alice", 0, "US").slogan = "Tea and long walks";
        app.backend.home.addUser("20002", "Bella", 0, "BR");
        // Bella gets VIP through the mine routes before the app starts.
        backend.MineRoutes.of(app.backend).grantVip("20002", false, Long.MAX_VALUE);
    }

    @After
    public void tearDown() {
        // the chosen feed language is process-wide; the main screen clears it when it closes
        LanguageSettings.getInstance().language = null;
        // Runs after the language reset, so each test gets a fresh app whether or not the test set
        // a feed language.
        app.stop();
    }

    /** Starts the app signed in; the main screen opens on the home tab. */
    private View start() {
        main = app.startSignedIn("me@example.com");
        // The signed-in user's id, taken from the app's login state rather than from the backend.
        me = LoginInfoManager.getUserId();
        return main.getWindow().getDecorView();
    }

    /** Taps the home tab's page title (Following, Hot, Chat, VIP, Entertainment). */
    private void page(String title) {
        AppDriver.homePage(main, title);
    }

    /** A text the user sees: on screen, with room. */
    private static TextView seen(View root, String text) {
        TextView view = findText(root, text);
        Rect onScreen = new Rect();
        // A view counts as seen only if it is shown and part of it is visible on screen. For
        // example, a name in a row laid out below the list's bottom makes getGlobalVisibleRect
        // false and returns null, which lets tests assert that someone is absent or hidden.
        return view != null && view.isShown() && view.getGlobalVisibleRect(onScreen) && onScreen.height() > 0 ? view : null;
    }

    /** The list row that holds a view: the user taps the row. */
    private static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        // Same walk as cell in the gifts tests: the view must sit inside a RecyclerView, or the
        // cast fails at the window's root.
        return view;
    }

    /** Another user's own client calls the API (e.g. follows someone, uploads a photo; signs up as no one yet); returns the answer. */
    private String as(String userId, String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(app.backend.baseUrl() + pathAndQuery).openConnection();
        // A null userId sends no Authorization header, as a client that has not signed up yet
        // would.
        if (userId != null) c.setRequestProperty("Authorization", app.backend.issueToken(userId));
        // A rejected call fails the test here rather than in a later, less clear check.
        assertEquals(200, c.getResponseCode());
        // Returns the body as UTF-8 text for callers that search it, e.g. for a quoted name.
        return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Chat page -> Alice's card -> her profile. */
    private UserDetailInfoActivity openAlice() {
        View root = start();
        page("Chat");
        // Waits for her card to be visible before tapping its row.
        await(() -> seen(root, "Alice") != null);
        tap(row(findText(root, "Alice")));
        UserDetailInfoActivity profile = next();
        // Returns only once her name has loaded, so callers inspect a filled profile.
        await(() -> "Alice".contentEquals(((TextView) profile.findViewById(R.id.detail_name_view)).getText()));
        return profile;
    }

    @Test
    public void chatPageShowsTheStoredUsersButNotMeOnAPhoneScreen() {
        View root = start();
        app.backend.home.addUser(me, "Myself", 1, "US");
        page("Chat");
        await(() -> seen(root, "Alice") != null && seen(root, "Bella") != null);
        assertNull(seen(root, "Myself"));
        // The page's pager must get real height on a phone-sized screen, not collapse; 300 px is
        // the floor checked.
        assertTrue(main.findViewById(R.id.home_content_vp).getHeight() > 300);
        // the region grid under the banner has its room too
        await(() -> seen(root, "BR") != null);
    }

    @Test
    public void feedsShowOnlyTheLanguageChosenInTheFilter() {
        // Only Bella gets a language, so choosing Spanish should leave her alone on the list.
        app.backend.home.user("20002").language = "es";
        View root = start();
        page("Chat");
        await(() -> seen(root, "Alice") != null);
        // The country filter icon opens the language dialog in HomeFragment's child fragment
        // manager, which the lookup below searches.
        tap(main.findViewById(R.id.home_filter_country_iv));
        com.fenvanor.home.ui.fragment.HomeFragment home = (com.fenvanor.home.ui.fragment.HomeFragment) main.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof com.fenvanor.home.ui.fragment.HomeFragment).findFirst().get();
        await(() -> home.getChildFragmentManager().findFragmentByTag("LanguageSelectDialogfragment") != null);
        View dialog = ((androidx.fragment.app.DialogFragment) home.getChildFragmentManager().findFragmentByTag("LanguageSelectDialogfragment"))
                .getDialog().getWindow().getDecorView();
        await(() -> findText(dialog, "Español") != null);
        tap(row(findText(dialog, "Español")));
        // After the pick, Bella is visible and Alice is gone.
        await(() -> seen(root, "Bella") != null && seen(root, "Alice") == null);
        // The feed request itself must carry language=es, so the filtering is done by the server
        // query and not only on screen.
        assertTrue(app.backend.calls().stream().anyMatch(c -> c.path.equals("/user/anchor/hots") && "es".equals(c.param("language"))));
    }

    @Test
    public void theGenderIconSwitchesTheChatPageBetweenWomenAndMen() {
        // Max is seeded with 1 where Alice and Bella have 0. The page first shows Alice and Bella
        // without Max, and each tap of the gender icon swaps the two sets.
        app.backend.home.addUser("20003", "Max", 1, "US");
        View root = start();
        page("Chat");
        await(() -> seen(root, "Alice") != null && seen(root, "Bella") != null);
        assertNull(seen(root, "Max"));
        tap(main.findViewById(R.id.home_filter_gender_iv));
        await(() -> seen(root, "Max") != null && seen(root, "Alice") == null && seen(root, "Bella") == null);
        tap(main.findViewById(R.id.home_filter_gender_iv));
        await(() -> seen(root, "Alice") != null && seen(root, "Bella") != null && seen(root, "Max") == null);
    }

    @Test
    public void followingPageListsOnlyTheUsersIFollow() throws Exception {
        View root = start();
        as(me, "/user/follow/collect?followedUserId=20001&status=1");
        page("Following");
        await(() -> seen(root, "Alice") != null);
        assertNull(seen(root, "Bella"));
    }

    @Test
    public void followingPageCardsStandInFromBothEdgesOfTheList() throws Exception {
        start();
        as(me, "/user/follow/collect?followedUserId=20001&status=1");
        as(me, "/user/follow/collect?followedUserId=20002&status=1");
        page("Following");
        RecyclerView list = main.findViewById(R.id.home_like_rv);
        await(() -> seen(list, "Alice") != null && seen(list, "Bella") != null);
        // The first two grid cells, which sit at the left and right edges.
        View left = list.findViewHolderForAdapterPosition(0).itemView, right = list.findViewHolderForAdapterPosition(1).itemView;
        // the grid's spacing comes on top of the cards' own margins, the same at both edges
        assertTrue(left.getLeft() > ((ViewGroup.MarginLayoutParams) left.getLayoutParams()).leftMargin);
        // Equal gutters: the gap from the list's left edge to the left card equals the gap after
        // the right card.
        assertEquals(left.getLeft(), list.getWidth() - right.getRight());
    }

    @Test
    public void usersWhoOnlySignedUpFindEachOtherOnTheHomeList() throws Exception {
        // Bob signs up on his own phone: the code mailed to him, the sign-in that makes his account, then his gender
        as(null, "/user/account/sendEmailCaptcha?email=bob@example.com");
        // The code mailed to Bob comes from the backend's record, and this sign-in creates his
        // account.
        as(null, "/user/account/tryLogin?username=bob@example.com&captcha=" + app.backend.login.captchaFor("bob@example.com"));
        backend.LoginRoutes.Account bob = app.backend.login.account("bob@example.com");
        as(bob.id, "/user/user/edit?gender=1");
        // Rhea signs up in the app by e-mail code: a picture, her name, a gender and a birthday
        main = app.signUp("rhea@example.com", "Rhea");
        // her Home list holds Bob, and his holds her
        page("Chat");
        View root = main.getWindow().getDecorView();
        // Rhea's Chat page lists Bob under the nickname the backend gave him.
        await(() -> seen(root, bob.nickname) != null);
        // Bob's own feed request returns Rhea's name as a JSON string.
        assertTrue(as(bob.id, "/user/anchor/hots").contains("\"Rhea\""));
    }

    @Test
    public void someoneBlockedFromHerProfileIsListedUnderBlockedPeopleUntilRemoved() {
        UserDetailInfoActivity profile = openAlice();
        // her profile's menu: Blacklist, Sure
        tap(profile.findViewById(R.id.tob_more));
        // The profile's more-menu is the latest popup window; its blacklist entry is picked from
        // it.
        tap(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.add_blackList_view));
        // Of the shown dialogs, picks the visible one carrying the blacklist title, then confirms
        // with its sure button.
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && findText(d.getWindow().getDecorView(), profile.getString(R.string.blacklist_title)) != null).findFirst().get();
        tap(findText(confirm.getWindow().getDecorView(), profile.getString(R.string.base_sure)));
        // Blocking closes her profile.
        await(profile::isFinishing);
        // five more users are listed meanwhile (six or more open the say-hi dialog); a pull of the Chat page brings them, not her
        for (int i = 3; i <= 7; i++) app.backend.home.addUser("2000" + i, "user" + i, 2, "US");
        ((com.fenvanor.common.view.VpSwipeRefreshLayout) main.findViewById(R.id.home_chat_refresh)).autoRefresh();
        // The refresh must have happened, shown by user3 appearing, before Alice's absence below
        // means anything.
        await(() -> findText(main.getWindow().getDecorView(), "user3") != null);
        assertNull(findText(main.getWindow().getDecorView(), "Alice"));
        // nor is she on the greeting list: its say-hi dialog, Recommend, and Newcomers (newest first: she would be last)
        com.fenvanor.home.ui.activity.RecommendActivity greet = greetingList();
        // With six or more listed users, the greeting list opens its say-hi dialog.
        await(() -> greet.getSupportFragmentManager().findFragmentByTag("homeSayHiDf") != null);
        View sayHi = ((androidx.fragment.app.DialogFragment) greet.getSupportFragmentManager().findFragmentByTag("homeSayHiDf")).getDialog().getWindow().getDecorView();
        await(() -> findText(sayHi, "Bella") != null);
        assertNull(findText(sayHi, "Alice"));
        assertNull(findText(greet.findViewById(R.id.recommend_vp), "Alice"));
        tap(greet, R.id.recommend_newcomer_tv);
        // ViewPager2's first child is its internal RecyclerView, and adapter position 1 there is
        // the Newcomers page, whose own list is taken.
        RecyclerView newcomers = ((View) ((RecyclerView) ((androidx.viewpager2.widget.ViewPager2) greet.findViewById(R.id.recommend_vp)).getChildAt(0))
                .findViewHolderForAdapterPosition(1).itemView).findViewById(R.id.smart_recylervire);
        await(() -> findText(newcomers, "user7") != null);
        // Newcomers are ordered newest first, so Alice, seeded in setUp, would come last;
        // scrolling to the end binds that row.
        int last = newcomers.getAdapter().getItemCount() - 1;
        newcomers.scrollToPosition(last);
        // Bella is on the last page of rows, which shows the scroll reached the end.
        await(() -> newcomers.findViewHolderForAdapterPosition(last) != null && findText(newcomers, "Bella") != null);
        assertNull(findText(newcomers, "Alice"));
        // Closed so the Me tab and settings open on top of the main screen.
        greet.finish();
        // Me, Settings, Blocked people: her name, her avatar 48dp square beside it, Remove after it
        tap(MeTab.entry(MeTab.open(main), R.id.mViewSetting));
        android.app.Activity settings = next();
        // The Blocked people row, found by its string.
        MeTab.tapRow(settings.findViewById(R.id.mRecyclerView), settings.getString(R.string.mine_black_list));
        com.fenvanor.mine.activity.BlackListActivity blocked = next();
        RecyclerView list = blocked.findViewById(R.id.refresh_view);
        await(() -> findText(list, "Alice") != null);
        // the list fills the screen below the title
        assertEquals(((View) list.getParent().getParent()).getHeight(), ((View) list.getParent()).getBottom());
        // Name, avatar and remove button share the row that is the name's parent.
        View row = (View) findText(list, "Alice").getParent(), avatar = row.findViewById(R.id.mIvHeader), remove = row.findViewById(R.id.mSbRemove);
        // 48dp converted to pixels with the screen density; for example a density of 2 gives 96
        // px.
        assertEquals(Math.round(48 * blocked.getResources().getDisplayMetrics().density), avatar.getWidth());
        assertEquals(avatar.getWidth(), avatar.getHeight());
        // Horizontal order: avatar, then name, then Remove, all within the row's width.
        assertTrue(avatar.getRight() <= row.findViewById(R.id.mTvName).getLeft() && row.findViewById(R.id.mTvName).getRight() <= remove.getLeft()
                && remove.getRight() <= row.getWidth());
        tap(remove);
        await(() -> findText(list, "Alice") == null);
        // Removing clears the block on the backend side too.
        assertTrue(backend.MineRoutes.of(app.backend).wallet(me).blocked.isEmpty());
        // she is back on the greeting list
        View back = greetingList().findViewById(R.id.recommend_vp);
        // Unblocked, Alice returns to the greeting list's Recommend page.
        await(() -> findText(back, "Alice") != null);
    }

    /** The greeting list (Recommend and Newcomers) as a banner or notice opens it, once its Recommend page shows Bella. */
    private com.fenvanor.home.ui.activity.RecommendActivity greetingList() {
        // Opens the greeting list by route key, the same way a banner or a notice would.
        com.fenvanor.common.navigation.AppRouter.routeByKey(com.fenvanor.common.config.PageRoutes.initiateSayHiPage);
        com.fenvanor.home.ui.activity.RecommendActivity greet = next();
        // Returns only once the Recommend page has loaded, which Bella's name shows.
        await(() -> findText(greet.findViewById(R.id.recommend_vp), "Bella") != null);
        return greet;
    }

    @Test
    public void chatPageShowsTheTopBanners() {
        app.backend.home.addBanner("BANNER_TOP", "Spring party", "http://127.0.0.1/h5/party");
        start();
        page("Chat");
        View banner = main.findViewById(R.id.home_chat_banner);
        await(() -> banner.isShown() && banner.getHeight() > 0);
        // The banner request's types parameter must include BANNER_TOP.
        assertTrue(app.backend.calls().stream().anyMatch(c -> c.path.equals("/user/common/topicList") && c.param("types").contains("BANNER_TOP")));
    }

    /**
     * Set by openBannerPage; the tests read it after the page opens.
     */
    private com.fenvanor.home.ui.activity.WebViewActivity web;

    /** Chat page -> its top banner -> the banner's web page, whose script bridge is returned. */
    private Object openBannerPage() {
        // The link points at the backend's own address. A page of another site gets no sign-in
        // (see aBannerPageOfAnotherSiteGetsItsTitleButNotTheSignIn).
        return openBannerPage(app.backend.baseUrl() + "/h5/party");
    }

    /** As openBannerPage, for a banner that links to the given address. */
    private Object openBannerPage(String link) {
        app.backend.home.addBanner("BANNER_TOP", "Spring party", link);
        start();
        page("Chat");
        com.youth.banner.Banner<?, ?> banner = main.findViewById(R.id.home_chat_banner);
        // Waits until the banner's pager has bound at least one item view to tap.
        await(() -> banner.isShown() && ((ViewGroup) banner.getViewPager2().getChildAt(0)).getChildCount() > 0);
        tap(((ViewGroup) banner.getViewPager2().getChildAt(0)).getChildAt(0));
        web = next();
        // Returns the object the page registered as its script interface "Android_Method". Tests
        // call it by reflection, the way the page's script would.
        return org.robolectric.Shadows.shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getJavascriptInterface("Android_Method");
    }

    @Test
    public void aBannerPageOpensTheGreetingListInsideItsPullToRefresh() throws Exception {
        Object bridge = openBannerPage();
        // The script asks the app to open the greeting list by page name, given as JSON.
        bridge.getClass().getMethod("jumpAndroidPage", String.class).invoke(bridge, "{\"pageName\":\"initiateSayHiPage\"}");
        com.fenvanor.home.ui.activity.RecommendActivity list = next();
        await(() -> seen(list.getWindow().getDecorView(), "Alice") != null);
        // the list's footer says it has shown everyone
        await(() -> seen(list.getWindow().getDecorView(), "No more to show") != null);
        // The pager sits directly inside the refresh layout, so a pull refreshes the list.
        assertSame(list.findViewById(R.id.recommend_refresh), list.findViewById(R.id.recommend_vp).getParent());
    }

    @Test
    public void aBannerPageShowsTheTitleItsScriptGivesAndItsBackControlCloses() throws Exception {
        Object bridge = openBannerPage();
        // getTokenInfo returns JSON, and for the backend's own page its Authorization equals the
        // app's login token.
        String info = (String) bridge.getClass().getMethod("getTokenInfo", int.class, String.class).invoke(bridge, 0, "Spring party");
        assertEquals(LoginInfoManager.getToken(), com.alibaba.fastjson.JSON.parseObject(info).getString("Authorization"));
        await(() -> seen(web.getWindow().getDecorView(), "Spring party") != null);
        // The title bar's first child is its back control.
        tap(((ViewGroup) web.findViewById(R.id.webview_title_view)).getChildAt(0));
        assertTrue(web.isFinishing());
    }

    @Test
    public void aBannerPageOfAnotherSiteGetsItsTitleButNotTheSignIn() throws Exception {
        Object bridge = openBannerPage("https://party.example/spring");
        String info = (String) bridge.getClass().getMethod("getTokenInfo", int.class, String.class).invoke(bridge, 0, "Spring party");
        com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(info);
        // For a page of another site, neither the token nor the user id is handed out.
        assertNull(json.get("Authorization"));
        assertNull(json.get("userId"));
        await(() -> seen(web.getWindow().getDecorView(), "Spring party") != null);
    }

    @Test
    public void theGreetingListsNewcomerTabShowsItsOwnList() throws Exception {
        Object bridge = openBannerPage();
        bridge.getClass().getMethod("jumpAndroidPage", String.class).invoke(bridge, "{\"pageName\":\"initiateSayHiPage\"}");
        com.fenvanor.home.ui.activity.RecommendActivity list = next();
        assertNotNull(seen(list.getWindow().getDecorView(), "Recommended users"));
        tap(list, R.id.recommend_newcomer_tv);
        androidx.viewpager2.widget.ViewPager2 pages = list.findViewById(R.id.recommend_vp);
        // The tap selects page 1, Newcomers.
        await(() -> pages.getCurrentItem() == 1);
        // the newcomer page is the one on screen
        await(() -> ((RecyclerView) pages.getChildAt(0)).findViewHolderForAdapterPosition(1) != null
                && seen(((RecyclerView) pages.getChildAt(0)).findViewHolderForAdapterPosition(1).itemView, "Alice") != null);
        // The newcomer page loads from its own endpoint, not from the Recommend feed.
        assertTrue(app.backend.calls().stream().anyMatch(c -> c.path.equals("/user/anchor/newcomer")));
    }

    @Test
    public void aCardsVideoButtonCallsHer() {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        // Camera and microphone permissions are granted above so the call is not blocked by a
        // permission prompt.
        View root = start();
        // Enough coins for the call.
        app.backend.media.setCoins(me, 1000);
        page("Chat");
        await(() -> seen(root, "Alice") != null);
        android.widget.ImageView video = row(findText(root, "Alice")).findViewById(R.id.featured_video_iv);
        // The video button must show its art before it is tapped.
        assertNotNull(video.getDrawable());
        tap(video);
        try {
            await(() -> app.backend.media.active(me) != null);
            assertEquals("20001", app.backend.media.active(me).callee);
        } finally {
            // In finally so a failed check still hangs up and no call outlives the test.
            com.fenvanor.call.business.CallManager.getInstance().hangup();
        }
    }

    @Test
    public void aBannerOpensItsPageWhoseBridgeEncryptsAndSignsWithTheBuildsKeys() throws Exception {
        Object bridge = openBannerPage();
        String json = "{\"amount\":\"10\"}";
        // The bridge answers with three comma-separated parts: the ciphertext, the signature and a
        // third value that is part of the signed text.
        String[] parts = ((String) bridge.getClass().getMethod("getAesDate", String.class).invoke(bridge, json)).split(",");

        // the keys of this build, as shipped in the assets config
        java.util.Properties config = new java.util.Properties();
        // The keys are read from the config.properties shipped in the app's assets, so the test
        // checks against the build's own keys.
        config.load(main.getAssets().open("config.properties"));
        javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(config.getProperty("aesKey").getBytes("UTF-8"), "AES"),
                new javax.crypto.spec.IvParameterSpec(new byte[16]));
        // The first part must Base64-decode and decrypt back to the JSON that was passed in.
        assertEquals(json, new String(aes.doFinal(java.util.Base64.getDecoder().decode(parts[0])), "UTF-8"));
        java.security.Signature rsa = java.security.Signature.getInstance("SHA256withRSA");
        rsa.initVerify(java.security.KeyFactory.getInstance("RSA").generatePublic(
                new java.security.spec.X509EncodedKeySpec(java.util.Base64.getDecoder().decode(config.getProperty("rsaPublicKey")))));
        // The signed text is the third part, then the fixed middle segment "\n10\n", then the
        // JSON, in that order.
        rsa.update((parts[2] + "\n10\n" + json).getBytes("UTF-8"));
        // The signature is decoded with the MIME decoder, which tolerates line breaks in the
        // Base64 text.
        assertTrue(rsa.verify(java.util.Base64.getMimeDecoder().decode(parts[1])));
    }

    @Test
    public void entertainmentPagePagesThroughTheGames() {
        app.backend.home.addGame("g1", "Lucky Wheel", "https://games.example/wheel");
        View root = start();
        page("Entertainment");
        await(() -> seen(root, "Lucky Wheel") != null);
        // The games list is requested from its first page.
        assertTrue(app.backend.calls().stream().anyMatch(c -> c.path.equals("/user/game/list") && "1".equals(c.param("page.current"))));
    }

    @Test
    public void aCardOpensHerProfileWithHerSloganAndHerPhotos() throws Exception {
        as("20001", "/user/photo/add?images=http://127.0.0.1/files/alice1.png,http://127.0.0.1/files/alice2.png");
        // A photo for another user must not appear, so her banner counts exactly her two photos.
        as("10", "/user/photo/add?images=http://127.0.0.1/files/other.png");
        UserDetailInfoActivity profile = openAlice();
        View root = profile.getWindow().getDecorView();
        await(() -> seen(root, "Tea and long walks") != null);
        com.youth.banner.Banner<?, ?> photos = profile.findViewById(R.id.detail_avatar_banner);
        await(() -> photos.getAdapter().getRealCount() == 2);
        // The photo grid under the banner is laid out with real height.
        assertTrue(profile.findViewById(R.id.dynamic_gridview).getHeight() > 0);
    }

    @Test
    public void greetingFromHerProfileOpensTheChatAndEndsTheFirstChat() {
        UserDetailInfoActivity profile = openAlice();
        // The hi icon shows before the pair has chatted.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.mSvgIvHi).getVisibility());
        tap(profile, R.id.detail_other_greetings);
        com.fenvanor.chat.session.MsgActivity chat = next();
        // The chat opens on her id, and the backend records the greeting.
        assertEquals("20001", chat.getIntent().getStringExtra("session_id"));
        assertTrue(app.backend.home.greeted(me, "20001"));
        // opened again from her card, her profile answers that the pair already chatted
        tap(row(findText(main.getWindow().getDecorView(), "Alice")));
        // Her row on the main screen opens the profile again.
        UserDetailInfoActivity again = next();
        await(() -> "Alice".contentEquals(((TextView) again.findViewById(R.id.detail_name_view)).getText()));
        // After the greeting, the hi icon is gone.
        assertEquals(View.GONE, again.findViewById(R.id.mSvgIvHi).getVisibility());
    }

    @Test
    public void aLockedVideoCallSaysTheIntimacyItNeeds() {
        UserDetailInfoActivity profile = openAlice();
        // The lock state comes from the imCenter answer for her id; the wait only makes sure it
        // was requested.
        await(() -> app.backend.calls().stream().anyMatch(c -> c.path.equals("/user/user/imCenter") && "20001".equals(c.param("userId"))));
        // the answer arrives on its own: the user taps again until the page says what unlocks the call
        String needed = profile.getString(R.string.base_chat_lock_func_tips, "50");
        // Taps and checks inside the poll: early taps may come before the answer, so the test
        // repeats them until the toast names the needed intimacy of 50.
        await(() -> {
            tap(profile, R.id.detail_other_video);
            return needed.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void herVideoPlaysInTheMediaBrowser() throws Exception {
        // The video entry is JSON passed as a URL-encoded query value.
        as("20001", "/user/photo/add?videos=" + java.net.URLEncoder.encode("{\"video\":\"http://127.0.0.1/files/alice.mp4\",\"videoCover\":\"\"}", "UTF-8"));
        UserDetailInfoActivity profile = openAlice();
        View video = profile.findViewById(R.id.lLayout_bg);
        await(() -> video.isShown());
        // the block the user taps is her video itself
        assertSame(video, profile.findViewById(R.id.mViewPlayer).getParent());
        tap(video);
        com.fenvanor.home.ui.activity.MediaBrowserActivity browser = next();
        // The browser's player content frame shows up once playback is set up, inside a
        // PlayerView.
        await(() -> browser.findViewById(com.google.android.exoplayer2.ui.R.id.exo_content_frame) != null);
        assertTrue(browser.findViewById(com.google.android.exoplayer2.ui.R.id.exo_content_frame).getParent() instanceof com.google.android.exoplayer2.ui.PlayerView);
        // The media pager sits directly inside the browser's scroll layout.
        assertSame(browser.findViewById(R.id.media_browser_scl), browser.findViewById(R.id.media_viewpager).getParent());
        tap(browser, R.id.media_browser_back_iv);
        // The back icon closes the browser.
        assertTrue(browser.isFinishing());
    }

    @Test
    public void likesScreenShowsItsThreeTabsAndTheNewFansBadge() throws Exception {
        start();
        // Alice follows me, which should make one new fan.
        as("20001", "/user/follow/collect?followedUserId=" + me + "&status=1");
        tap(main.findViewById(R.id.main_menu_mine_tab));
        // The Me tab's invite entry, polled until shown, opens the likes screen.
        await(() -> main.findViewById(R.id.mViewInvite) != null && main.findViewById(R.id.mViewInvite).isShown());
        tap(main.findViewById(R.id.mViewInvite));
        com.fenvanor.like.LikeMeActivity likes = next();
        com.google.android.material.tabs.TabLayout tabs = likes.findViewById(R.id.chat_like_me_tl);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Visitors", tabs.getTabAt(0).getText().toString());
        assertEquals("I liked", tabs.getTabAt(1).getText().toString());
        assertEquals("Likes me", tabs.getTabAt(2).getText().toString());
        // The badge on Likes me counts the one new fan.
        await(() -> tabs.getTabAt(2).getBadge() != null && tabs.getTabAt(2).getBadge().getNumber() == 1);
    }

    @Test
    public void unlikingFromTheILikedTabAsksFirst() throws Exception {
        start();
        as(me, "/user/follow/collect?followedUserId=20001&status=1");
        tap(main.findViewById(R.id.main_menu_mine_tab));
        await(() -> main.findViewById(R.id.mViewInvite) != null && main.findViewById(R.id.mViewInvite).isShown());
        tap(main.findViewById(R.id.mViewInvite));
        com.fenvanor.like.LikeMeActivity likes = next();
        tap(((com.google.android.material.tabs.TabLayout) likes.findViewById(R.id.chat_like_me_tl)).getTabAt(1).view);
        View root = likes.getWindow().getDecorView();
        // (the pager's slide to the tab is drawn frame by frame, which the test doesn't do)
        await(() -> findText(root, "Alice") != null);
        // the tab's header counts the people this user likes
        await(() -> findText(root, "You like 1 people") != null);
        // The avatar and heart are looked up inside the row that holds her name.
        TextView name = findText(root, "Alice");
        android.widget.ImageView heart = row(name).findViewById(R.id.chat_me_like_item_chat_iv);
        View avatar = row(name).findViewById(R.id.chat_me_like_item_avatar_iv);
        // the liked heart shows its art, at the row's end: avatar, name, heart side by side
        assertNotNull(heart.getDrawable());
        assertTrue(avatar.getWidth() > 0 && avatar.getRight() <= name.getLeft() && name.getRight() <= heart.getLeft());
        // Vertical overlap of the heart and the avatar places them on the same line.
        assertTrue(heart.getTop() < avatar.getBottom() && avatar.getTop() < heart.getBottom());
        tap(heart);
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // btn_neg is the button that confirms the unlike here; btn_pos is the other answer.
        android.widget.ImageView yes = confirm.findViewById(R.id.btn_neg);
        // both answers show their art
        assertNotNull(yes.getDrawable());
        assertNotNull(((android.widget.ImageView) confirm.findViewById(R.id.btn_pos)).getDrawable());
        tap(yes);
        // Confirming removes the follow on the backend.
        await(() -> !app.backend.home.follows(me, "20001"));
    }

    @Test
    public void someoneFollowedFromHerProfileShowsOnTheEmptyFollowingPage() {
        View root = start();
        page("Following");
        // no one followed yet: the page says so
        await(() -> main.findViewById(R.id.home_like_ondata_ll).isShown());
        page("Chat");
        await(() -> seen(root, "Alice") != null);
        tap(row(findText(root, "Alice")));
        UserDetailInfoActivity profile = next();
        await(() -> "Alice".contentEquals(((TextView) profile.findViewById(R.id.detail_name_view)).getText()));
        // The like button on her profile follows her.
        tap(profile, R.id.detail_other_like);
        await(() -> app.backend.home.follows(me, "20001"));
        // Closed so the main screen's pages take the following taps.
        profile.finish();
        page("Following");
        // The Following page, reopened, now lists her.
        await(() -> seen(main.findViewById(R.id.home_like_rv), "Alice") != null);
    }
}
