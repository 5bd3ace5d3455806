/*
 * Robolectric tests that drive the app's moments screens against the backend held by AppDriver.
 * Each test signs a user in through start or momentsTab, or signs one up, and seeds posts, topics
 * or coins through the backend or through callAs acting as other users. It then taps real views
 * and checks both the screen and the backend's stored posts, wallets, complaints or recorded
 * calls. The helpers find views by shown text (texts, awaitText, collect), climb to a list row
 * (rowOf), find the visible copy of an id (shown), and hand a picked file to the picking dialog
 * (pick). setUp builds a new driver for each test, and tearDown stops it.
 */
package com.fenvanor.moments;

import static com.fenvanor.login.AppDriver.await;
import static com.fenvanor.login.AppDriver.next;
import static com.fenvanor.login.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.CommonRoutes;
import backend.MineRoutes;
import backend.MomentsRoutes;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.manager.SwitchManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.login.AppDriver;
import com.fenvanor.moments.act.MomentNoticeActivity;
import com.fenvanor.moments.act.MomentsAllTopicActivity;
import com.fenvanor.moments.act.MomentsDetailActivity;
import com.fenvanor.moments.act.MomentsTopicDetailActivity;
import com.fenvanor.moments.act.ReportUserActivity;
import com.fenvanor.moments.adapter.MomentNoticeAdapter;
import com.fenvanor.moments.release.MomentsReleaseActivity;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.qs.fenvanor.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MomentsJobsTest {

    /**
     * Owns the backend and the running app; tests reach routes and recorded calls through
     * app.backend.
     */
    private AppDriver app;
    /**
     * The backend's moments routes; tests read its posts list and find() to check what the app
     * stored.
     */
    private MomentsRoutes moments;
    private MineRoutes wallets;
    /**
     * Account id of the signed-in user; only start() sets it, so helpers that use it must run
     * after start.
     */
    private String me;

    @Before
    public void setUp() throws Exception {
        // A new driver for each test; the fields below are read from it.
        app = new AppDriver();
        moments = app.backend.moments;
        wallets = MineRoutes.of(app.backend);
        // Adds a second account, "ann", so tests can post as her, reward her, report her and see
        // her name ("Ann") on notices.
        app.backend.home.addUser("ann", "Ann", 0, "");
    }

    @After
    public void tearDown() {
        // Stops the app before the switch reset below, so the reset is not overwritten by the app
        // that is still running.
        app.stop();
        // the app keeps the backend's display switch for the process; the next start asks again
        SwitchManager.getInstance().setPopupEnabled(true);
    }

    /** A user who signed in earlier starts the app; the main screen is up. */
    private MainActivity start() {
        MainActivity main = app.startSignedIn("me@example.com");
        // The id is read from the app's own login state, so the backend records can be compared
        // with what the app believes is the current user.
        me = LoginInfoManager.getUserId();
        return main;
    }

    /** ... and opens the moments tab. */
    private MainActivity momentsTab() {
        MainActivity main = start();
        tap(main.findViewById(R.id.main_menu_moments_tab));
        return main;
    }

    /** Calls the API as another user would (that user's app is not under test); null: not signed in. */
    private String callAs(String userId, String path, String form) throws Exception {
        // Writing a body through setDoOutput makes HttpURLConnection send a POST to the backend's
        // own base URL.
        HttpURLConnection c = (HttpURLConnection) new URL(app.backend.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        // The token is issued by the backend for that user id; with a null user no Authorization
        // header is sent, as in the sign-up calls of the speed-match test.
        if (userId != null) c.setRequestProperty("Authorization", app.backend.issueToken(userId));
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            // The form string is sent exactly as the caller built it; nothing here URL-encodes it.
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reads the whole response body; an error status makes getInputStream throw, so a refused
        // call fails the test.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private long post(String userId, String content, String extra) throws Exception {
        // Every post gets one image URL; extra is appended as more form fields, e.g. "&tagId="
        // plus a topic id.
        callAs(userId, "/user/moment/add", "content=" + content + "&images=http://127.0.0.1/a.jpg" + extra);
        // Returns the id of the first entry in the backend's post list, which this helper takes to
        // be the post just added.
        return moments.posts.get(0).id;
    }

    private static List<TextView> texts(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    /** Measures and lays the view out 1080 px wide and the given height. */
    private static void layOut(View v, int height) {
        // EXACTLY specs give the view a fixed 1080 px width and the given height, independent of
        // the test window.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, height);
    }

    private static void collect(View v, String text, List<TextView> found) {
        if (v instanceof RecyclerView) {
            // A RecyclerView creates its row views only during layout, so laying it out at 1920 px
            // first puts the rows in place for the search. Calls such as texts(list, "") are made
            // only for this side effect, so that getChildAt(0) exists.
            layOut(v, 1920);
        }
        // contentEquals also matches styled CharSequence text, and isShown skips rows and copies
        // that are hidden.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) found.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text, found);
        }
    }

    private static TextView awaitText(Activity a, String text) {
        // Polls until the text is shown, then searches again to return the view, because the await
        // lambda can only answer true or false.
        await(() -> !texts(a.getWindow().getDecorView(), text).isEmpty());
        return texts(a.getWindow().getDecorView(), text).get(0);
    }

    /** The list row (the view the list holds) that shows this view. */
    private static View rowOf(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // The loop above stops at the first ancestor whose parent is a RecyclerView, so the
        // returned view is the item view that the adapter bound.
        return v;
    }

    /** The shown view with this id (each moments page has its own copy of some views). */
    private static View shown(View v, int id) {
        // A depth-first search that returns the first shown match in child order, or null if none
        // is shown.
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The media picker's answer, as Android hands it back to the picking dialog. */
    private static void pick(FragmentActivity screen, String suffix, String mimeType) throws Exception {
        File file = File.createTempFile("pick", suffix);
        // An 8×8 JPEG is written even for the ".mp4" call, so the file always holds real image
        // bytes whatever mime type is declared.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The entry handed back carries the file path as both its path and its real path, under
        // the given mime type.
        LocalMedia media = LocalMedia.generateLocalMedia(file.getPath(), mimeType);
        media.setRealPath(file.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The post and report screens show this dialog when their first picture cell is tapped, so
        // that cell must be tapped before pick.
        androidx.fragment.app.Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag("MomentsPictureSelectDf");
        assertNotNull(dialog);
        // Calls the dialog's onActivityResult directly with the result the picker would return, so
        // the picker's own screens never run.
        dialog.onActivityResult(188, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        // Runs the main-thread work that the result posted before the test goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** From the moments tab the user opens the post screen and writes a text. */
    private MomentsReleaseActivity newPost(MainActivity main, String text) {
        // shown() is used because each moments page has its own add button and only the visible
        // one opens the post screen.
        tap(shown(main.getWindow().getDecorView(), R.id.moments_add_release_iv));
        MomentsReleaseActivity screen = next();
        ((EditText) screen.findViewById(R.id.moments_release_text_et)).setText(text);
        RecyclerView media = screen.findViewById(R.id.moments_release_picture_rv);
        // Lays out the picture list so its first cell exists; tapping that cell opens the picking
        // dialog that pick() looks for.
        texts(media, "");
        tap(media.getChildAt(0));
        return screen;
    }

    private static void publish(MomentsReleaseActivity screen) {
        // The title bar's right view is the publish action.
        tap(((com.fenvanor.ui.titlebar.TitleBar) screen.findViewById(R.id.moments_release_title_tb)).getRightView());
    }

    @Test
    public void postWithAPictureFromTheTabIsStoredAndListed() throws Exception {
        MainActivity main = momentsTab();
        MomentsReleaseActivity screen = newPost(main, "Hello moments");
        pick(screen, ".jpg", "image/jpeg");
        publish(screen);

        // The backend stores the post only after the upload and publish requests finish, so the
        // test waits for it.
        await(() -> !moments.posts.isEmpty());
        MomentsRoutes.Post post = moments.posts.get(0);
        assertEquals(me, post.userId);
        assertEquals("Hello moments", post.content);
        // An http URL here shows the picked file was uploaded and its remote address was posted,
        // not the local path; the message shows the value if it fails.
        assertTrue(post.images, post.images.startsWith("http"));
        await(screen::isFinishing);
        // the post shows its author by the account's name
        TextView name = rowOf(awaitText(main, "Hello moments")).findViewById(R.id.moments_item_list_name_tv);
        // The expected name is the nickname in the backend's login record for the signed-in id.
        assertEquals(app.backend.login.byId(me).nickname, name.getText().toString());
    }

    @Test
    public void postWithAVideoFromTheTabUploadsTheVideoAndItsCover() throws Exception {
        // Storage permissions are granted first so that the album entry of the picking dialog can
        // open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = momentsTab();
        MomentsReleaseActivity screen = newPost(main, "My clip");
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("MomentsPictureSelectDf");
        // Taps the album option; the album's settings are then read from the selector's current
        // config.
        tap(dialog.getDialog().findViewById(R.id.moments_picture_select_album_df_tv));
        // the album offers videos of 1 to 15 seconds
        SelectorConfig album = SelectorProviders.getInstance().getSelectorConfig();
        assertEquals(15_000, album.filterVideoMaxSecond);
        assertEquals(1_000, album.filterVideoMinSecond);
        pick(screen, ".mp4", "video/mp4");
        // the screen takes the video's first frame as its cover
        File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Waits for a .jpeg in the app's external pictures folder, where the cover frame of the
        // picked video is written.
        await(() -> pictures.list((d, name) -> name.endsWith(".jpeg")).length > 0);
        // the saved cover reaches the screen after its file is written; publishing a video needs it
        await(() -> org.robolectric.util.ReflectionHelpers.getField(screen, "videoInfo") != null);
        publish(screen);

        await(() -> !moments.posts.isEmpty());
        MomentsRoutes.Post post = moments.posts.get(0);
        assertEquals("My clip", post.content);
        // post.video holds the "video" and "videoCover" entries; each must be an uploaded http
        // URL.
        assertTrue(String.valueOf(post.video), String.valueOf(post.video.get("video")).startsWith("http"));
        assertTrue(String.valueOf(post.video.get("videoCover")).startsWith("http"));
        await(screen::isFinishing);
    }

    @Test
    public void rewardFromTheListMovesCoinsToTheAuthorAndIsRefusedWhenTooFewAreLeft() throws Exception {
        app.backend.home.openAll = false;
        // Ann posts before the user signs in, so her moment is already in the first list the tab
        // loads.
        long annPost = post("ann", "Ann at the sea", "");
        MainActivity main = start();
        // Worked numbers: with 15 coins, one reward moves 10, leaving 5 for the user and 10 for
        // Ann. The second tap with only 5 left is refused, so the count stays at 1.
        wallets.credit(me, false, 15, "recharge");
        // the home screen asks the display switch first
        await(() -> !SwitchManager.getInstance().popupEnabled);
        // The tab is opened only after the popup switch is settled, so the home screen's question
        // does not interleave with the list.
        tap(main.findViewById(R.id.main_menu_moments_tab));

        TextView reward = rowOf(awaitText(main, "Ann at the sea")).findViewById(R.id.moments_item_list_reward_tv);
        assertTrue(reward.isShown());
        tap(reward);
        // The counter on the row goes from empty to "1" once the server accepts the reward.
        await(() -> "1".contentEquals(reward.getText()));
        assertEquals(5, wallets.wallet(me).coins);
        assertEquals(10, wallets.wallet("ann").coins);

        tap(reward);
        await(() -> "Not enough balance".equals(ShadowToast.getTextOfLatestToast()));
        // The refused tap must leave the backend's donate count, the balance and the row's counter
        // all unchanged.
        assertEquals(1, moments.find(annPost).donateAmount);
        assertEquals(5, wallets.wallet(me).coins);
        assertEquals("1", reward.getText().toString());
    }

    @Test
    public void rewardFromTheDetailMovesCoinsToTheAuthor() throws Exception {
        app.backend.home.openAll = false;
        long annPost = post("ann", "Ann at the sea", "");
        MainActivity main = start();
        // Exactly 10 coins, so one reward from the detail screen empties the wallet: 10 → 0 for
        // the user, 0 → 10 for Ann.
        wallets.credit(me, false, 10, "recharge");
        await(() -> !SwitchManager.getInstance().popupEnabled);
        tap(main.findViewById(R.id.main_menu_moments_tab));

        tap(rowOf(awaitText(main, "Ann at the sea")));
        MomentsDetailActivity detail = next();
        // Tapping the row itself, not its buttons, opens the detail screen titled "Moment".
        assertEquals("Moment", detail.getTitleBar().getTitle().toString());
        // The detail screen shows the post with the same row layout, so the same reward id is
        // found in it.
        TextView reward = rowOf(awaitText(detail, "Ann at the sea")).findViewById(R.id.moments_item_list_reward_tv);
        tap(reward);
        await(() -> "1".contentEquals(reward.getText()));
        assertTrue(moments.find(annPost).donors.contains(me));
        assertEquals(0, wallets.wallet(me).coins);
        assertEquals(10, wallets.wallet("ann").coins);
    }

    @Test
    public void tenSecondsOnTheTabOfferTheSpeedMatchWhileSomeoneCanBeMatched() throws Exception {
        // someone else signs up on their own phone: the code mailed to them, then the sign-in that makes the account
        callAs(null, "/user/account/sendEmailCaptcha", "email=bob@example.com");
        // The captcha comes from the backend for Bob's address; signing in with it creates Bob's
        // account, so someone other than the user can be matched.
        callAs(null, "/user/account/tryLogin", "username=bob@example.com&captcha=" + app.backend.login.captchaFor("bob@example.com"));
        momentsTab();
        // the day's check-in comes up on the tab first; the speed match waits until the user closes it
        Dialog[] checkIn = new Dialog[1];
        // A one-element array lets the lambda hand back the dialog it found: the showing dialog
        // whose title view reads "Daily check-in".
        await(() -> (checkIn[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.tv_title) != null
                && "Daily check-in".contentEquals(((TextView) d.findViewById(R.id.tv_title)).getText())).findFirst().orElse(null)) != null);
        tap(checkIn[0].findViewById(R.id.mViewClose));
        // Advances the main looper's clock by 10 seconds, standing for ten seconds spent on the
        // tab.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        Dialog[] offer = new Dialog[1];
        // The offer dialog is recognised by its iv_btn button rather than by a title.
        await(() -> (offer[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.iv_btn) != null).findFirst().orElse(null)) != null);
        TextView matchNow = offer[0].findViewById(R.id.iv_btn);
        assertEquals("Match now", matchNow.getText().toString());
        // taken, the offer opens the match screen, which counts the people waiting
        tap(matchNow);
        // next() returns the activity that the tap started.
        com.fenvanor.home.ui.activity.QuickMatchActivity matching = next();
        assertEquals("People waiting to match", ((TextView) matching.findViewById(R.id.mTvCount)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aBlockedAuthorsMomentsStayGoneAfterARefresh() throws Exception {
        post("ann", "Ann at the sea", "");
        MainActivity main = momentsTab();
        // Climbs from Ann's row to the swipe-refresh layout that holds the list, so the test can
        // pull to refresh later.
        View row = rowOf(awaitText(main, "Ann at the sea")), list = row;
        while (!(list instanceof com.fenvanor.common.view.VpSwipeRefreshLayout)) list = (View) list.getParent();
        tap(row.findViewById(R.id.moments_item_list_more_iv));
        // The more button opens a popup window; its blacklist entry then opens a confirmation
        // dialog.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.add_blackList_view));
        // The confirmation is found by its "Blacklist" text, and "Sure" confirms it.
        Dialog confirm = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && AppDriver.findText(d.getWindow().getDecorView(), "Blacklist") != null).findFirst().get();
        tap(AppDriver.findText(confirm.getWindow().getDecorView(), "Sure"));
        // Ann's moment must vanish from the screen before Bob posts.
        await(() -> texts(main.getWindow().getDecorView(), "Ann at the sea").isEmpty());
        // Bob posts meanwhile; the user pulls the list down: Bob's moment comes, Ann's stays gone
        post("bob", "Bob at home", "");
        ((com.fenvanor.common.view.VpSwipeRefreshLayout) list).autoRefresh();
        awaitText(main, "Bob at home");
        assertTrue(texts(main.getWindow().getDecorView(), "Ann at the sea").isEmpty());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aUserWhoJustSignedUpCyclesTheFilterWithoutOpeningMe() throws Exception {
        MainActivity main = app.signUp("rhea@example.com", "Rhea");
        tap(main.findViewById(R.id.main_menu_moments_tab));
        // shown() picks the visible filter and list, since each moments page has its own copy of
        // these ids.
        com.fenvanor.moments.view.MomentsFilterImageView filter = (com.fenvanor.moments.view.MomentsFilterImageView) shown(main.getWindow().getDecorView(), R.id.moments_filter_iv);
        com.fenvanor.common.view.VpSwipeRefreshLayout list = (com.fenvanor.common.view.VpSwipeRefreshLayout) shown(main.getWindow().getDecorView(), R.id.moments_moments_list_refresh);
        // she is a woman: all, women, men; the list asks the server for each, once the one before is shown
        int[] types = {3, 1, 2};
        String[] genders = {null, "0", "1"};
        for (int i = 0; i < 3; i++) {
            // Each tap waits until the list is idle, so the request it triggers is not merged with
            // the previous refresh.
            await(() -> list.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
            // The call count before the tap, so only requests made after this tap are searched.
            int sent = app.backend.calls().size();
            String gender = genders[i];
            tap(filter);
            assertEquals(types[i], filter.getFilterType());
            // For "all" the expected gender is null, so Objects.equals matches only a list request
            // with no userGender value; the others must send "0" and then "1".
            await(() -> app.backend.calls().stream().skip(sent).anyMatch(c -> c.path.equals("/user/moment/list") && java.util.Objects.equals(gender, c.param("userGender"))));
        }
    }

    @Test
    public void momentsBadgeStaysHiddenWithNothingUnread() {
        MainActivity main = start();
        com.google.android.material.bottomnavigation.BottomNavigationView nav = main.findViewById(R.id.main_bottom_bottomnavigationview);
        // The badge exists once the app has set up the moments tab's counter; it must be there but
        // hidden.
        await(() -> nav.getBadge(R.id.main_menu_moments_tab) != null);
        assertFalse(nav.getBadge(R.id.main_menu_moments_tab).isVisible());
    }

    @Test
    public void userMomentsListShowsOnlyThatUsersPostsAndLikeReachesServer() throws Exception {
        long annPost = post("ann", "Ann at the sea", "");
        post("bob", "Bob at home", "");
        start();
        // Opens Ann's own moments list directly through the router, not through a tab.
        AppRouter.openMomentsList("ann");
        Activity screen = next();

        awaitText(screen, "Ann at the sea");
        assertTrue(texts(screen.getWindow().getDecorView(), "Bob at home").isEmpty());

        // The like counter is a sibling of the content text in the same item view.
        View row = (View) awaitText(screen, "Ann at the sea").getParent();
        TextView like = row.findViewById(R.id.moments_item_list_like_tv);
        assertEquals("0", like.getText().toString());
        AppDriver.tap(like);
        // First the backend records the user among the post's likers, then the counter shows 1.
        await(() -> moments.find(annPost).diggers.contains(me));
        await(() -> "1".contentEquals(like.getText()));
    }

    @Test
    public void detailShowsThePostAndItsAuthorDeletesIt() throws Exception {
        start();
        // The post is made after start() because me is set only there.
        long mine = post(me, "My first moment", "");
        AppRouter.openMomentDetail(mine);
        MomentsDetailActivity screen = next();

        // On the author's own post the more button opens a delete dialog in the detail fragment's
        // child fragment manager, not the popup that other users' posts get.
        tap(rowOf(awaitText(screen, "My first moment")).findViewById(R.id.moments_item_list_more_iv));
        androidx.fragment.app.Fragment detail = screen.getSupportFragmentManager().findFragmentById(R.id.moments_moments_detail_fl);
        DialogFragment dialog = (DialogFragment) detail.getChildFragmentManager().findFragmentByTag("MomentsDeleteMomentsDf");
        assertNotNull(dialog);
        tap(dialog.getDialog().findViewById(R.id.moments_delete_moments_df_tv));

        // Deleting removes the post from the backend and closes the detail screen.
        await(() -> moments.find(mine) == null);
        await(screen::isFinishing);
    }

    @Test
    public void noticesListWhoLikedMyPost() throws Exception {
        MainActivity main = momentsTab();
        // Posting after momentsTab() puts a post of the signed-in user on the backend; Ann's like
        // then creates a notice for it.
        long mine = post(me, "Sunset", "");
        callAs("ann", "/user/moment/dig", "momentId=" + mine);
        tap(main.findViewById(R.id.moments_message_fl));
        MomentNoticeActivity screen = next();

        TextView name = awaitText(screen, "Ann");
        View row = (View) name.getParent().getParent();
        assertTrue(row.findViewById(R.id.moments_notice_item_like_iv).isShown());
        // Pulls the "unread" number out of the JSON reply; 0 shows that opening the notice screen
        // marked the notice read.
        assertEquals("0", callAs(me, "/user/moment/unreadNotice", "").replaceAll(".*\"unread\":(\\d+).*", "$1"));
    }

    @Test
    public void noticesScrolledToTheEndListEachNoticeOnce() throws Exception {
        MainActivity main = momentsTab();
        // 25 posts, each liked by Ann, give 25 notices, each for a different moment id.
        for (int i = 0; i < 25; i++) callAs("ann", "/user/moment/dig", "momentId=" + post(me, "Post" + i, ""));
        tap(main.findViewById(R.id.moments_message_fl));
        MomentNoticeActivity screen = next();
        RecyclerView list = screen.findViewById(R.id.moments_notice_list_rv);
        MomentNoticeAdapter notices = (MomentNoticeAdapter) list.getAdapter();
        await(() -> notices.getData().size() > 0);
        // Lets the first page's main-thread work finish before scrolling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the user scrolls to the end until the list says it has no more
        await(() -> {
            // Each poll scrolls to the last item and lays the list out again, which lets the
            // load-more module ask for the next page until it reports End.
            list.scrollToPosition(notices.getItemCount() - 1);
            layOut(list, 1920);
            return notices.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End;
        });
        assertEquals(25, notices.getData().size());
        // 25 distinct moment ids show that no notice was loaded twice across pages.
        assertEquals(25, notices.getData().stream().mapToLong(n -> n.getMomentId()).distinct().count());
    }

    @Test
    public void topicsListCountsPostsAndOpenTheirDetail() throws Exception {
        // addTopic returns the topic's id, which the post below uses as tagId so that "Travel"
        // counts one moment.
        int travel = moments.addTopic("Travel", "");
        moments.addTopic("Food", "");
        post("ann", "On the road", "&tagId=" + travel);
        MainActivity main = momentsTab();
        // the square's topic strip ends with "All"
        tap(rowOf(awaitText(main, "All")));
        MomentsAllTopicActivity screen = next();

        awaitText(screen, "Food");
        TextView name = awaitText(screen, "Travel");
        assertFalse(texts(screen.getWindow().getDecorView(), "Moments: 1").isEmpty());
        // Climbs three parents from the topic name to the tappable item of the topics screen.
        AppDriver.tap(((View) name.getParent().getParent().getParent()));
        Activity detail = next();
        assertEquals(MomentsTopicDetailActivity.class, detail.getClass());
        awaitText(detail, "Moments: 1");
        awaitText(detail, "On the road");
    }

    @Test
    public void reportNeedsAReasonAndAPictureAndReachesServerWithTheUser() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start();
        AppRouter.openReportUser("ann");
        ReportUserActivity screen = next();
        TextView reason = awaitText(screen, "Fraud");
        View submit = screen.findViewById(R.id.moments_report_submit_btn);
        // Submitting with no reason and no picture must send nothing to the complaint route.
        tap(submit);
        assertTrue(app.backend.calls().stream().noneMatch(c -> c.path.equals("/user/complain/add")));

        tap(reason);
        RecyclerView pictures = screen.findViewById(R.id.moments_report_pic_rv);
        // Lays out the picture list so its first cell, the add cell, exists to be tapped.
        texts(pictures, "");
        tap(pictures.getChildAt(0));
        pick(screen, ".jpg", "image/jpeg");
        tap(submit);

        await(() -> !app.backend.common.complaints.isEmpty());
        CommonRoutes.Complaint complaint = app.backend.common.complaints.get(0);
        assertEquals("ann", complaint.toUserId);
        assertEquals(me, complaint.fromUserId);
        // The "Fraud" reason is sent as typeId 3, with the reported user and the reporter.
        assertEquals(3, complaint.typeId);
        await(screen::isFinishing);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void reportFromAMomentsMoreMenuSendsThePickedReason() throws Exception {
        long annPost = post("ann", "Ann at the sea", "");
        MainActivity main = momentsTab();
        tap(rowOf(awaitText(main, "Ann at the sea")).findViewById(R.id.moments_item_list_more_iv));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.detail_report_view));
        View report = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView reasons = report.findViewById(R.id.moments_report_type_rv);
        // Waits until the third reason row is bound, so it can be tapped and its position
        // measured.
        await(() -> reasons.findViewHolderForAdapterPosition(2) != null);
        EditText remark = report.findViewById(R.id.mEtRemake);
        TextView submit = report.findViewById(R.id.mBtnSubmit);
        // the reasons, then the remark field with its hint, then the labelled button
        assertEquals("Tell us more (optional)", remark.getHint().toString());
        assertEquals("Submit", submit.getText().toString());
        // Checks the vertical order by bounds: reasons above the remark, and the remark above the
        // button.
        assertTrue(reasons.getBottom() <= remark.getTop() && remark.getBottom() <= submit.getTop());
        // The reason at position 2 is the one this test expects to arrive as typeId 3.
        tap(reasons.findViewHolderForAdapterPosition(2).itemView);
        remark.setText("asked for money");
        tap(submit);

        await(() -> !app.backend.common.complaints.isEmpty());
        CommonRoutes.Complaint complaint = app.backend.common.complaints.get(0);
        assertEquals("ann", complaint.toUserId);
        assertEquals(3, complaint.typeId);
        assertEquals("asked for money", complaint.content);
        // The complaint request must also carry the moment's id as momentId.
        assertTrue(app.backend.calls().stream().anyMatch(c -> c.path.equals("/user/complain/add") && String.valueOf(annPost).equals(c.param("momentId"))));
    }

    @Test
    public void anEmptyMomentsListShowsItsEmptyIcon() {
        MainActivity main = momentsTab();
        await(() -> main.findViewById(R.id.iv_nodata_empty) != null && main.findViewById(R.id.iv_nodata_empty).isShown());
        android.widget.ImageView icon = main.findViewById(R.id.iv_nodata_empty);
        // The empty icon must be created from the no_recommend drawable.
        assertEquals(R.drawable.no_recommend, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aGridPictureTappedAfterANewPostWasAddedAboveOpensItsOwnPost() throws Exception {
        // Bob's post has two pictures, so its grid has a second cell whose URL can be checked.
        callAs("bob", "/user/moment/add", "content=Bob twice&images=http://127.0.0.1/b1.jpg,http://127.0.0.1/b2.jpg");
        MainActivity main = momentsTab();
        awaitText(main, "Bob twice");
        // The user's own new post then appears in the list, which the test waits for before
        // tapping Bob's grid.
        MomentsReleaseActivity screen = newPost(main, "Hello moments");
        pick(screen, ".jpg", "image/jpeg");
        publish(screen);
        await(screen::isFinishing);
        awaitText(main, "Hello moments");
        tap(((RecyclerView) rowOf(awaitText(main, "Bob twice")).findViewById(R.id.moments_item_list_picture_rv)).getChildAt(1));
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("bob", browser.getStringExtra("browser_userId"));
        // The picture browser gets Bob's id and a position in its list that points to b2.jpg, so
        // the tap resolved to Bob's post and not to the one added above it.
        assertEquals("http://127.0.0.1/b2.jpg", browser.getStringArrayListExtra("browser_list_data").get(browser.getIntExtra("browser_position", -1)));
    }

    @Test
    public void allTopicsStopLoadingWhenTheServerSendsNoNextPage() throws Exception {
        // 21 topics make one full first page of 20 plus one topic left over for page 2.
        for (int i = 0; i < 21; i++) moments.addTopic("Topic" + i, "");
        // Keeps the original handler so that the override can still answer every page except the
        // second.
        backend.BackendServer.Route topics = app.backend.routeFor("/user/tag/momentList")::handle;
        // Page 2 gets null from the route; every other page is answered by the stored handler.
        app.backend.route("/user/tag/momentList", true, c -> "2".equals(c.param("page.current")) ? null : topics.handle(c));
        MomentsAllTopicActivity.start(start());
        MomentsAllTopicActivity screen = next();
        RecyclerView list = screen.findViewById(R.id.fm_all_topic_content_rv);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page holds 20 topics.
        await(() -> adapter.getData().size() == 20);
        // on a phone's screen the first page doesn't fit, so load-more stays on
        layOut(list, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the user scrolls to the end of the first page
        await(() -> {
            list.scrollToPosition(adapter.getItemCount() - 1);
            // The list is laid out again at 300 px on every poll, so scrolling reaches its end and
            // triggers the page-2 request.
            list.layout(0, 0, 1080, 300);
            return app.backend.calls().stream().anyMatch(c -> c.path.equals("/user/tag/momentList") && "2".equals(c.param("page.current")));
        });
        // After page 2 is requested the module leaves Loading; the test expects it to end in Fail,
        // not End.
        await(() -> adapter.getLoadMoreModule().getLoadMoreStatus() != LoadMoreStatus.Loading);
        assertEquals(LoadMoreStatus.Fail, adapter.getLoadMoreModule().getLoadMoreStatus());
    }
}
