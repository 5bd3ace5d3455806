/*
 * Robolectric tests for the Me tab's own pages: follow counts, bag cards, the profile's album,
 * video and nickname, the entry list, the real-person selfie check and the activity centre. setUp
 * creates a new AppDriver and a MineRoutes on its backend before each test, and tearDown stops the
 * driver afterwards. Tests seed data through MineRoutes, through direct HTTP calls made as other
 * users, or by replacing backend routes. They then drive the screens with tap and next and poll
 * with await or MeTab.until. Picker and camera results are given straight to onActivityResult with
 * intents built by AppDriver, in place of a real picker.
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

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.MineRoutes;

import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.login.AppDriver;
import com.fenvanor.mine.activity.CardMediaActivity;
import com.fenvanor.mine.activity.EditPersonActivity;
import com.fenvanor.mine.activity.MineCommonActivity;
import com.fenvanor.mine.activity.RealAuthenticationActivity;
import com.fenvanor.mine.activity.RealFaceActivity;
import com.fenvanor.mine.activity.RealPortraitActivity;
import com.fenvanor.mine.fragment.bag.MediaCardFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

/** The Me tab's entries and own pages: bag cards, album, real-person check, activity centre. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MeProfileJobsTest {
    /**
     * A new driver for each test; its backend serves every call, including the raw HTTP calls made
     * by as().
     */
    private AppDriver app;
    /**
     * Mine routes on the same backend, used for seeding and for reading wallets.
     */
    private MineRoutes mine;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        mine = MineRoutes.of(app.backend);
    }

    @After
    public void tearDown() {
        // Stops the driver so no state carries over into the next test.
        app.stop();
    }

    /**
     * The signed-in account's id, read fresh from LoginInfoManager on each call.
     */
    private String me() {
        return LoginInfoManager.getLoginInfo().id;
    }

    @Test
    public void cardCountsWhoTheUserFollowsAndWhoFollowsThem() throws Exception {
        String id = app.signedInEarlier("fay@example.com").id;
        // The user follows 20001, and then 20001 and 20002 follow the user, giving counts of 1 and
        // 2.
        as(id, "/user/follow/collect?followedUserId=20001&status=1");
        as("20001", "/user/follow/collect?followedUserId=" + id + "&status=1");
        as("20002", "/user/follow/collect?followedUserId=" + id + "&status=1");
        View me = MeTab.open();
        assertEquals("1", ((TextView) me.findViewById(R.id.mTvLoveNumb)).getText().toString());
        assertEquals("2", ((TextView) me.findViewById(R.id.mTvLovedNumb)).getText().toString());
    }

    /** A user's own client calls the API. */
    private void as(String userId, String path) throws Exception {
        // Opens a plain HttpURLConnection to the fake backend, going around the app's own HTTP
        // client.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(app.backend.baseUrl() + path).openConnection();
        // The token is issued for the given user, so the backend treats the call as coming from
        // that user.
        c.setRequestProperty("Authorization", app.backend.issueToken(userId));
        // getResponseCode sends the request; anything but 200 fails the test here rather than
        // later.
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void bagListsTheMediaCardsOwned() {
        // Adds one card of type 1 with value 3 that expires a day from now; type 1 is the tab the
        // test opens, and 3 is the figure read from mTvMin.
        mine.addCard(app.signedInEarlier("bea@example.com").id, 1, "Video call card", 3, System.currentTimeMillis() + 86_400_000L);
        View me = MeTab.open();
        tap(MeTab.entry(me, R.id.mViewCardPacket));
        CardMediaActivity bag = next();
        // the user picks the video call cards' tab
        tap((View) MeTab.findText(bag.findViewById(R.id.chat_msg_magic_indicator), bag.getString(R.string.mine_card_video_text)).getParent());
        // A one-element array lets the polling lambda hand the fragment out.
        MediaCardFragment[] cards = new MediaCardFragment[1];
        await(() -> {
            for (Fragment f : bag.getSupportFragmentManager().getFragments()) {
                // Several MediaCardFragment instances can exist, one per tab, so the one with type
                // 1 in its arguments and a created view is picked.
                if (f instanceof MediaCardFragment && f.getArguments().getInt("type") == 1 && f.getView() != null) cards[0] = (MediaCardFragment) f;
            }
            return cards[0] != null;
        });
        RecyclerView list = cards[0].requireView().findViewById(R.id.rv_friends);
        // the page has room: the list lays out the card itself
        MeTab.until(app, () -> MeTab.findText(list, "Video call card") != null);
        // The card is the label's grandparent in the row layout.
        View card = (View) MeTab.findText(list, "Video call card").getParent().getParent();
        assertTrue(card.isShown() && card.getHeight() > 0);
        assertEquals("Video call card", ((TextView) card.findViewById(R.id.mTvName)).getText().toString());
        // mTvMin shows the value 3 given to addCard.
        assertEquals("3", ((TextView) card.findViewById(R.id.mTvMin)).getText().toString());
    }

    @Test
    public void albumAddUploadsThePickedPhotoAndItsDeleteMarkRemovesIt() throws Exception {
        View me = MeTab.open(app, "ada@example.com");
        tap(MeTab.entry(me, R.id.mIvEdit));
        EditPersonActivity profile = next();
        RecyclerView album = profile.findViewById(R.id.rv_album_img);
        tap(profile.findViewById(R.id.iv_album_add_img));
        // The photo picker is a fragment found by its tag, and the result is handed to it
        // directly.
        Fragment picker = profile.getSupportFragmentManager().findFragmentByTag("MomentsPictureSelectDf");
        assertNotNull(picker);
        // AppDriver.pickedPhoto() stands for the picker's answer; the upload starts from here.
        picker.onActivityResult(188, Activity.RESULT_OK, AppDriver.pickedPhoto());
        await(() -> album.getAdapter().getItemCount() == 1);
        // The empty-album hint hides once the album holds a photo.
        assertEquals(View.GONE, profile.findViewById(R.id.tv_album_img_hit).getVisibility());
        // Waits for the row to be laid out, because the adapter can count an item before its view
        // exists.
        await(() -> album.getChildCount() == 1);
        tap(album.getChildAt(0).findViewById(R.id.mine_release_item_delete_pic));
        // The confirmation's btn_neg is the button that goes on with the removal, as the wait for
        // an empty album below shows.
        tap(ShadowDialog.getLatestDialog().findViewById(com.fenvanor.ui.R.id.btn_neg));
        MeTab.until(app, () -> album.getAdapter().getItemCount() == 0);
    }

    @Test
    public void albumVideoAddUploadsThePickedVideoAndShowsItInsteadOfTheAddTile() throws Exception {
        // Storage permissions are granted before the add tile is tapped, so the video pick is not
        // stopped by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View me = MeTab.open(app, "vic@example.com");
        tap(MeTab.entry(me, R.id.mIvEdit));
        EditPersonActivity profile = next();
        // The video section is a fragment registered under the tag "tag_video".
        Fragment video = profile.getSupportFragmentManager().findFragmentByTag("tag_video");
        View add = video.requireView().findViewById(R.id.view_add);
        tap(add);
        video.onActivityResult(188, Activity.RESULT_OK, AppDriver.picked(".mp4", "video/mp4"));
        // INVISIBLE rather than GONE: the add tile keeps its space while the video takes its
        // place.
        MeTab.until(app, () -> add.getVisibility() == View.INVISIBLE);
        // the video shows in the add tile's place and plays the uploaded video with its cover
        tap(video.requireView().findViewById(R.id.iv_play_video));
        // MeTab.started returns the intent that started the media browser.
        Intent browser = MeTab.started(com.fenvanor.home.ui.activity.MediaBrowserActivity.class);
        // The first entry of the parcelable list extra is the video that plays.
        com.fenvanor.common.bean.VideoInfoBean played = browser.<com.fenvanor.common.bean.VideoInfoBean>getParcelableArrayListExtra("browser_video_data").get(0);
        // String.valueOf turns a missing URL into "null", which fails the "http" prefix check
        // instead of throwing.
        assertTrue(String.valueOf(played.getUrl()).startsWith("http") && String.valueOf(played.getCoverUrl()).startsWith("http"));
    }

    @Test
    public void editProfileRowsAreLabelledAndTheNicknameIsSaved() {
        View me = MeTab.open(app, "epa@example.com");
        tap(MeTab.entry(me, R.id.mIvEdit));
        EditPersonActivity profile = next();
        // Eight row labels; each must be visible with a non-zero size.
        for (int label : new int[] {R.string.mine_Edit_Personal_img, R.string.mine_Edit_Change_nickname, R.string.mine_Edit_birthday,
                R.string.mine_Edit_country, R.string.mine_Edit_Personal_language, R.string.mine_Edit_Personal_tag, R.string.mine_Edit_About_me,
                R.string.mine_Edit_Personal_video}) {
            View row = MeTab.findText(profile.getWindow().getDecorView(), profile.getString(label));
            // The label text is the failure message, so a failing run names the row.
            assertTrue(profile.getString(label), row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        }
        View addVideo = profile.findViewById(R.id.view_add);
        assertTrue(addVideo.isShown() && addVideo.getWidth() > 0 && addVideo.getHeight() > 0);
        TextView name = profile.findViewById(R.id.mTvName);
        // Waits for the loaded name so that the dialog's prefill comparison below checks real
        // data.
        MeTab.until(app, () -> name.length() > 0);
        tap(profile.findViewById(R.id.mViewName));
        Dialog edit = ShadowDialog.getLatestDialog();
        TextView field = edit.findViewById(R.id.mEtName);
        // the clear control beside the field empties the current name
        assertEquals(name.getText().toString(), field.getText().toString());
        // The clear control empties the field completely.
        tap(edit.findViewById(R.id.mViewDelete));
        assertEquals(0, field.length());
        // Sets the text directly rather than typing it, with no key events.
        field.setText("Ada L");
        tap(edit.findViewById(R.id.mBtnSubmit));
        // The backend account must hold the new nickname before the screen is checked.
        MeTab.until(app, () -> "Ada L".equals(app.backend.login.byId(me()).nickname));
        await(() -> "Ada L".contentEquals(name.getText()));
    }

    @Test
    public void meTabShowsEachEntryLabelledWithRoomToTap() {
        View me = MeTab.open(app, "ena@example.com");
        // the refresh layout holds the tab's content: no "content view is empty" notice
        assertFalse(MeTab.shows(me, "SmartRefreshLayout"));
        // Fourteen entry labels; each must be visible with a non-zero size.
        for (String label : new String[] {"My wallet", "My profit", "Get VIP", "Get Group VIP", "Get the VIP daily coins", "Activity centre",
                "My bag", "My level", "Who likes me", "Verify your photo", "Tasks", "Customer service", "Feedback", "Settings"}) {
            View entry = MeTab.findText(me, label);
            assertTrue(label, entry.isShown() && entry.getWidth() > 0 && entry.getHeight() > 0);
        }
    }

    /** Opens the real-person check from the Me tab and its selfie step, with the camera allowed. */
    private RealAuthenticationActivity openSelfie(String email) {
        // Signs in with the credential and taps the real-person entry.
        View me = MeTab.open(app, email);
        tap(MeTab.entry(me, R.id.mViewReal));
        RealPortraitActivity portrait = next();
        View verify = portrait.findViewById(R.id.mSbVerifyPhoto);
        // The verify button becomes enabled only once the portrait screen is ready.
        await(verify::isEnabled);
        tap(verify);
        RealAuthenticationActivity selfie = next();
        // The camera is allowed only after the selfie screen has opened, before any camera result
        // is given to it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return selfie;
    }

    @Test
    public void realPersonCheckSendsTheSelfieForReview() throws Exception {
        RealAuthenticationActivity selfie = openSelfie("rea@example.com");
        // the camera hands back the selfie
        selfie.onActivityResult(188, Activity.RESULT_OK, AppDriver.pickedPhoto());
        // Handing over the selfie starts the face screen.
        RealFaceActivity face = next();
        Dialog uploading = ShadowDialog.getLatestDialog();
        // The latest dialog is the upload's progress dialog, and it must close before submitting.
        await(() -> !uploading.isShowing());
        tap(face.findViewById(R.id.mSbVerifyPhoto));
        // certAvatar on the backend wallet is set once the selfie has been sent for review.
        MeTab.until(app, () -> mine.wallet(me()).certAvatar != null);
        // The face screen closes after submitting.
        await(face::isFinishing);
    }

    @Test
    public void activityCentreListsTheActivitiesAndOpensOne() {
        Map<String, Object> party = new LinkedHashMap<>();
        // The activity record uses string values throughout; the empty logo is allowed.
        party.put("id", "7");
        party.put("name", "Summer party");
        party.put("logo", "");
        party.put("status", "1");
        party.put("siteUrl", app.backend.baseUrl() + "/h5/activity/7");
        // Added straight to the activity list that the backend serves.
        mine.activities.add(party);
        View me = MeTab.open(app, "aca@example.com");
        tap(MeTab.entry(me, R.id.activity_center_ll));
        MineCommonActivity centre = next();
        // The title bar carries the page's name.
        assertTrue(MeTab.findText(centre.findViewById(R.id.mine_act_center_tb), "Activity centre").isShown());
        RecyclerView list = centre.findViewById(R.id.mine_act_center_rv);
        // Exactly one laid-out row, the seeded activity.
        MeTab.until(app, () -> MeTab.rows(list) == 1);
        tap(list.getChildAt(0));
        Intent page = MeTab.nextIntent();
        // Tapping the row opens the activity's siteUrl as a web page.
        assertEquals(app.backend.baseUrl() + "/h5/activity/7", page.getStringExtra("webview_url"));
    }

    @Test
    public void albumPhotoUploadedWhileTheAppIsInTheBackgroundStillShowsUp() throws Exception {
        View me = MeTab.open(app, "ada@example.com");
        tap(MeTab.entry(me, R.id.mIvEdit));
        // the upload answers only once the user has left the app (the screen is stopped)
        java.util.concurrent.CountDownLatch left = new java.util.concurrent.CountDownLatch(1);
        // Keeps the original storage-config handler so that the blocking one below can delegate to
        // it.
        backend.BackendServer.Route ossConfig = app.backend.routeFor("/user/common/ossConfig");
        // This handler blocks on the latch, so the upload's storage config is answered only after
        // the test releases it.
        app.backend.route("/user/common/ossConfig", true, call -> {
            try {
                left.await();
            } catch (InterruptedException e) {
                // An interrupt while waiting fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
            return ossConfig.handle(call);
        });
        // Rebuilds the profile screen from the intent the Me tab started, so the test owns its
        // lifecycle; setup() takes it through create, start and resume.
        org.robolectric.android.controller.ActivityController<EditPersonActivity> screen =
                org.robolectric.Robolectric.buildActivity(EditPersonActivity.class, MeTab.started(EditPersonActivity.class)).setup();
        try {
            EditPersonActivity profile = screen.get();
            RecyclerView album = profile.findViewById(R.id.rv_album_img);
            tap(profile.findViewById(R.id.iv_album_add_img));
            profile.getSupportFragmentManager().findFragmentByTag("MomentsPictureSelectDf")
                    .onActivityResult(188, Activity.RESULT_OK, AppDriver.pickedPhoto());
            // Pauses and then stops the screen before releasing the backend, so the upload
            // finishes while the screen is stopped.
            screen.pause().stop();
            // Releases the blocked storage-config call.
            left.countDown();
            // The photo must still reach the album after the screen was stopped.
            MeTab.until(app, () -> album.getAdapter().getItemCount() == 1);
        } finally {
            // Counting down again in finally frees the blocked handler if the test fails before
            // the earlier release; counting down at zero has no effect.
            left.countDown();
            // Destroys the rebuilt screen so it does not outlive the test.
            screen.destroy();
        }
    }

    @Test
    public void aFailedSelfieUploadDoesNotLeaveTheCheckBlocked() throws Exception {
        // The selfie step is open and the camera is allowed.
        RealAuthenticationActivity selfie = openSelfie("ref@example.com");
        // the storage is out of service: the selfie's upload fails
        app.backend.route("/user/common/ossConfig", true, call -> {
            throw new BackendServer.ApiError(503, "unavailable", "Storage unavailable");
        });
        selfie.onActivityResult(188, Activity.RESULT_OK, AppDriver.pickedPhoto());
        // Consumes the face screen that the result started.
        next();
        Dialog uploading = ShadowDialog.getLatestDialog();
        // The latest dialog must be the loading dialog shown for the upload.
        assertTrue(uploading instanceof com.fenvanor.ui.base.dialog.LoadingDialog);
        // The loading dialog must close after the failure, leaving the check usable.
        MeTab.until(app, () -> !uploading.isShowing());
    }
}
