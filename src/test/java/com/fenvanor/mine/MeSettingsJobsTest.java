/*
 * Robolectric tests for the Me tab's settings and feedback screens: logout, notification and
 * personalisation switches, greetings with text, picture or voice, language, password setting by
 * email or phone, account deletion, beauty settings, contact us, and following the system
 * language. setUp creates a new AppDriver and a MineRoutes on its backend before each test, and
 * tearDown stops it afterwards. Most tests go through settings() and settingsRow(), which open the
 * Me tab, tap Settings and then a row, returning the screen that opens. The effect is then checked
 * on the backend through MineRoutes or the login routes. Some tests replace a backend route to
 * fail or delay an answer, and some drive the activity lifecycle or the looper clock directly.
 */
package com.fenvanor.mine;

import static com.fenvanor.login.AppDriver.await;
import static com.fenvanor.login.AppDriver.next;
import static com.fenvanor.login.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import backend.BackendServer;
import backend.LoginRoutes;
import backend.MineRoutes;

import com.fenvanor.call.BeautySettingsActivity;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.login.AppDriver;
import com.fenvanor.login.SignInActivity;
import com.fenvanor.login.SetNewPwdActivity;
import com.fenvanor.mine.activity.AccountActivity;
import com.fenvanor.mine.activity.AccountSetPwdActivity;
import com.fenvanor.mine.activity.ContactUsActivity;
import com.fenvanor.mine.activity.DeleteAccountActivity;
import com.fenvanor.mine.activity.FeedbackActivity;
import com.fenvanor.mine.activity.LanguageSettingActivity;
import com.fenvanor.mine.activity.NotificationSetActivity;
import com.fenvanor.mine.activity.PersonalizeSettingsActivity;
import com.fenvanor.mine.activity.SetPwdAccountActivity;
import com.fenvanor.mine.activity.SetPwdVerifiActivity;
import com.fenvanor.mine.activity.SetupCenterActivity;
import com.fenvanor.mine.activity.VersionInfoActivity;
import com.fenvanor.mine.activity.topic.EditTopicMsgActivity;
import com.fenvanor.mine.activity.topic.TopicMsgActivity;
import com.fenvanor.mine.activity.topic.TopicMsgListActivity;
import com.fenvanor.mine.view.AudioTopicView;
import com.fenvanor.ui.titlebar.TitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** Settings from the Me tab: logout, notification and personalisation switches, greetings, language, account deletion, contact us; and feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MeSettingsJobsTest {
    /**
     * A new driver for each test; its backend holds the accounts, wallets, greetings and recorded
     * calls checked here.
     */
    private AppDriver app;
    /**
     * Mine routes on the same backend, used to seed data and to read saved settings.
     */
    private MineRoutes mine;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        mine = MineRoutes.of(app.backend);
    }

    @After
    public void tearDown() {
        // Stops the driver so the next test starts on a new backend.
        app.stop();
    }

    /**
     * Signs in with the credential, opens the Me tab and taps Settings; the caller receives the
     * settings screen.
     */
    private SetupCenterActivity settings(String credential) {
        View me = MeTab.open(app, credential);
        tap(MeTab.entry(me, R.id.mViewSetting));
        return next();
    }

    /**
     * Taps the settings row whose text is the given string resource; T is inferred from the
     * caller's assignment, so a different screen opening fails with a ClassCastException.
     */
    private <T extends Activity> T settingsRow(SetupCenterActivity settings, int name) {
        MeTab.tapRow(settings.findViewById(R.id.mRecyclerView), settings.getString(name));
        return next();
    }

    /**
     * The signed-in account's id, read fresh each time; it is null after sign-out, as the logout
     * test asserts.
     */
    private String me() {
        return LoginInfoManager.getLoginInfo().id;
    }

    @Test
    public void logoutAsksFirstThenSignsOutToTheSignInScreen() {
        SetupCenterActivity settings = settings("lou@example.com");
        // the day's check-in comes up after the start; the user closes it before logging out
        Dialog[] checkIn = new Dialog[1];
        // Searches every shown dialog for one that is showing and titled "Daily check-in"; the
        // null check skips dialogs without a tv_title.
        await(() -> (checkIn[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.tv_title) != null
                && "Daily check-in".contentEquals(((TextView) d.findViewById(R.id.tv_title)).getText())).findFirst().orElse(null)) != null);
        // The check-in dialog is closed so that the logout tap reaches the settings screen.
        tap(checkIn[0].findViewById(R.id.mViewClose));
        tap(settings.findViewById(R.id.mSbLogout));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The confirmation dialog shows the logout prompt.
        assertEquals(settings.getString(R.string.mine_dialog_logout_hit), MeTab.findText(dialog, settings.getString(R.string.mine_dialog_logout_hit)).getText().toString());
        // Confirming signs the user out.
        tap(dialog.findViewById(R.id.btn_pos));
        MeTab.started(SignInActivity.class);
        // Sign-out clears the stored login id.
        assertNull(LoginInfoManager.getLoginInfo().id);
    }

    @Test
    public void likeOnlineNoticeSwitchIsSavedOnTheServer() {
        SetupCenterActivity settings = settings("nia@example.com");
        // Sets the server-side value to 0 before the screen opens, so the screen has to load it
        // rather than show a default.
        mine.wallet(me()).likeOnlineNotice = 0;
        NotificationSetActivity screen = settingsRow(settings, R.string.mine_Notification_Settings);
        Switch likeOnline = screen.findViewById(R.id.like_online_notify_swth);
        // the server's setting shows once it is loaded
        MeTab.until(app, () -> !likeOnline.isChecked());
        // A tap sends the new value to the server.
        tap(likeOnline);
        // The server value moves from 0 to 1.
        MeTab.until(app, () -> mine.wallet(me()).likeOnlineNotice == 1);
        assertTrue(likeOnline.isChecked());
    }

    @Test
    public void floatingGiftsSwitchIsSavedOnTheServer() {
        SetupCenterActivity settings = settings("pia@example.com");
        PersonalizeSettingsActivity screen = settingsRow(settings, R.string.mine_personalized_set);
        Switch floating = screen.findViewById(R.id.mine_frag_personalize_gift_floating_sw);
        // The switch starts off for a new account.
        assertFalse(floating.isChecked());
        // The tap goes to the row container, not to the switch itself.
        tap(screen.findViewById(R.id.mine_frag_personalize_gift_floating_cl));
        // The floating-gifts row is saved in the giftAnonymous field, which becomes 1.
        await(() -> mine.wallet(me()).giftAnonymous == 1);
        await(floating::isChecked);
        // the user goes back with no view in focus: the screen closes
        screen.getWindow().getDecorView().clearFocus();
        // With nothing focused, pressing back closes the screen.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void greetingsSwitchToOwnGreetingIsSaved() {
        SetupCenterActivity settings = settings("gia@example.com");
        // The user already has one own greeting, so choosing "Mine" stays on this screen.
        mine.addGreeting(me(), "Hello from Gia");
        TopicMsgActivity screen = settingsRow(settings, R.string.mine_topic_msg);
        RadioButton own = screen.findViewById(R.id.topic_yourself_rb);
        // Waits for the option's label, which shows once the screen has loaded.
        await(() -> "Mine".contentEquals(own.getText()));
        // The system greeting is selected by default.
        assertTrue(((RadioButton) screen.findViewById(R.id.topic_sys_rb)).isChecked());
        tap(own);
        // Choosing the own greeting saves greetBizType 1 on the server.
        await(() -> mine.wallet(me()).greetBizType == 1);
        assertTrue(own.isChecked());
    }

    /** Settings, Greetings, "Mine" with none of one's own yet: the list opens, and its add button opens the editor. */
    private TopicMsgListActivity greetingList(String credential) {
        // A new user with no greetings of their own, so choosing "Mine" opens the list.
        TopicMsgActivity screen = settingsRow(settings(credential), R.string.mine_topic_msg);
        RadioButton own = screen.findViewById(R.id.topic_yourself_rb);
        await(() -> "Mine".contentEquals(own.getText()));
        tap(own);
        TopicMsgListActivity list = next();
        View add = list.findViewById(R.id.ll_add);
        // The add button is enabled only once the list has loaded.
        MeTab.until(app, add::isEnabled);
        assertTrue(MeTab.shows(add, list.getString(R.string.mine_topic_msg_add)));
        // The tap opens the editor; callers pick it up with next().
        tap(add);
        return list;
    }

    @Test
    public void ownGreetingIsAddedWithTextAndAPicture() throws Exception {
        TopicMsgListActivity list = greetingList("gpa@example.com");
        // The editor that greetingList() opened.
        EditTopicMsgActivity editor = next();
        ((EditText) editor.findViewById(R.id.mEtInput)).setText("I love hiking");
        tap(editor.findViewById(R.id.iv_img));
        Fragment picker = editor.getSupportFragmentManager().findFragmentByTag("MomentsPictureSelectDf");
        // The picked photo is handed to the editor's picker fragment directly.
        picker.onActivityResult(188, Activity.RESULT_OK, AppDriver.pickedPhoto());
        // The view is looked up once, here; only its isShown is polled.
        await(editor.findViewById(R.id.mine_greet_pic_iv)::isShown);
        // The title bar's right view saves the greeting.
        tap(editor.getTitleBar().getRightView());
        // Exactly one greeting is stored for the user.
        MeTab.until(app, () -> mine.greetings(me()).size() == 1);
        Map<String, Object> greeting = mine.greetings(me()).get(0);
        assertEquals("I love hiking", greeting.get("content"));
        // the picture went to the object storage first
        assertTrue(String.valueOf(greeting.get("image")).contains("/greet/" + me() + "/"));
        // back on the list, the new greeting shows with its picture
        RecyclerView rows = list.findViewById(R.id.rv_friends);
        // The list refreshes and shows the new greeting.
        MeTab.until(app, () -> MeTab.findText(rows, "I love hiking") != null);
        // The row is the text's grandparent in the row layout.
        View row = (View) MeTab.findText(rows, "I love hiking").getParent().getParent();
        // The row shows the picture's cover.
        assertTrue(row.findViewById(R.id.mIvImgCover).isShown());
    }

    @Test
    public void ownGreetingIsAddedWithAVoiceRecording() throws Exception {
        greetingList("gva@example.com");
        EditTopicMsgActivity editor = next();
        ((EditText) editor.findViewById(R.id.mEtInput)).setText("Listen to me");
        tap(editor.findViewById(R.id.iv_audio));
        // The voice sheet opens as the latest dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Recording is allowed before the record button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View record = sheet.findViewById(R.id.iv_btn);
        // The first tap on the button starts recording.
        tap(record);
        assertEquals(editor.getString(R.string.mine_audio_Record_ing), ((TextView) sheet.findViewById(R.id.tv_des)).getText().toString());
        // the microphone fills the recorder's file for three seconds
        String recording = ReflectionHelpers.getField(sheet.findViewById(R.id.audioTopicView), "audioPath");
        // Writes three bytes into the recorder's file, so it is not empty when sent.
        Files.write(new File(recording).toPath(), new byte[] {1, 2, 3});
        // Advances the main looper clock three seconds while recording.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The second tap stops recording.
        tap(record);
        // Send hands the recording to the editor, which then shows its audio row.
        tap(MeTab.findText(sheet.getWindow().getDecorView(), editor.getString(R.string.chat_send)));
        await(editor.findViewById(R.id.ll_audio)::isShown);
        // Saves the greeting.
        tap(editor.getTitleBar().getRightView());
        // the server lists a new greeting before it stores its fields
        MeTab.until(app, () -> mine.greetings(me()).size() == 1 && mine.greetings(me()).get(0).containsKey("audio"));
        // The stored greeting keeps both its text and its audio path.
        Map<String, Object> greeting = mine.greetings(me()).get(0);
        assertEquals("Listen to me", greeting.get("content"));
        // The audio path holds the user id under /greet/, showing it went to object storage first.
        assertTrue(String.valueOf(greeting.get("audio")).contains("/greet/" + me() + "/"));
    }

    @Test
    public void languageListComesFromTheServerAndThePickIsSaved() {
        SetupCenterActivity settings = settings("lia@example.com");
        LanguageSettingActivity screen = settingsRow(settings, R.string.mine_language_settings);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The list has exactly eight languages once the server answers.
        MeTab.until(app, () -> list.getAdapter().getItemCount() == 8);
        // Picks the row labelled in Japanese.
        MeTab.tapRow(list, "日本語");
        // The title bar's right view saves the pick.
        tap(((TitleBar) screen.findViewById(R.id.language_set_tb)).getRightView());
        LoginRoutes.Account account = app.backend.login.byId(me());
        // The account object is updated in place, so polling its language field sees the saved
        // "ja-JP".
        await(() -> "ja-JP".equals(account.language));
    }

    @Test
    public void deletingTheAccountSendsThePickedReasonAndSignsOut() {
        SetupCenterActivity settings = settings("dia@example.com");
        // The id is read before deleting, because me() returns null after sign-out.
        String id = me();
        AccountActivity account = settingsRow(settings, R.string.mine_Account_Settings);
        tap(account.findViewById(R.id.mViewCancel));
        DeleteAccountActivity screen = next();
        // The fourth reason, whose text the backend records below.
        tap(screen.findViewById(R.id.mRb4));
        tap(screen.findViewById(R.id.mSbSubmit));
        // The confirmation dialog's delete button carries out the deletion.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.mSbDelete));
        MeTab.started(SignInActivity.class);
        // The deleted map holds the reason sent, keyed by the account id.
        assertEquals("It costs too much", app.backend.login.deleted.get(id));
        // The account no longer exists on the backend.
        assertNull(app.backend.login.byId(id));
    }

    @Test
    public void passwordIsSetFromTheAccountWithTheCodeSentByEmail() {
        LoginRoutes.Account account = app.signedInEarlier("spa@example.com");
        // signed up with a code: no password yet
        account.password = null;
        // Opens the Me tab for the account signed in above.
        View me = MeTab.open();
        tap(MeTab.entry(me, R.id.mViewSetting));
        // The inner next() returns the settings screen opened by the Settings tap.
        AccountActivity screen = settingsRow(next(), R.string.mine_Account_Settings);
        View setPwd = screen.findViewById(R.id.mViewSetPwd);
        // The set-password row shows once the account is known to have no password.
        MeTab.until(app, setPwd::isShown);
        tap(setPwd);
        AccountSetPwdActivity ways = next();
        assertEquals(ways.getString(R.string.mine_set_pwd), ways.getTitleBar().getTitle().toString());
        // Chooses email verification.
        tap(MeTab.findText(ways.findViewById(R.id.mine_set_pwd_email_verification), ways.getString(R.string.mine_email_verification)));
        SetPwdAccountActivity email = next();
        // Types the account's email so that the backend sends a code to it.
        AppDriver.type(email, R.id.mine_set_pwd_verifi_email_et, "spa@example.com");
        // Taps the text inside the get-code view to ask for the code.
        tap(MeTab.findText(email.findViewById(R.id.mine_set_pwd_verifi_getcode_tv), email.getString(R.string.mine_set_pwd_get_code)));
        SetPwdVerifiActivity code = next();
        // the title bar tops the screen and the button says what it does
        assertTrue(code.findViewById(R.id.mine_set_pwd_code_tb).getBottom() <= code.findViewById(R.id.mine_set_pwd_code_et).getTop());
        // The button reads as the mine_set_pwd_verify string.
        assertEquals(code.getString(R.string.mine_set_pwd_verify), ((TextView) code.findViewById(R.id.mine_set_pwd_code_verifi_btn)).getText().toString());
        // captchaFor returns the code the backend issued for this email.
        AppDriver.type(code, R.id.mine_set_pwd_code_et, app.backend.login.captchaFor("spa@example.com"));
        tap(code.findViewById(R.id.mine_set_pwd_code_verifi_btn));
        SetNewPwdActivity password = next();
        AppDriver.type(password, com.fenvanor.login.R.id.sign_in_set_pwd_one_et, "newpass1");
        // Both fields hold the same password, so they match.
        AppDriver.type(password, com.fenvanor.login.R.id.sign_in_set_pwd_two_et, "newpass1");
        tap(password.findViewById(com.fenvanor.login.R.id.sign_in_set_pwd_sure_btn));
        // The account object's password field changes once the new password is saved.
        MeTab.until(app, () -> "newpass1".equals(account.password));
    }

    @Test
    public void beautySettingsSlidesItsPanelUpInsideTheScreen() {
        // The camera must be allowed before the beauty screen starts its preview.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BeautySettingsActivity beauty = settingsRow(settings("bea@example.com"), R.string.mine_Beauty_settings);
        TextView open = beauty.findViewById(R.id.chat_beauty_settings_btn);
        // The button reads as the chat_call_beauty string.
        assertEquals(beauty.getString(R.string.chat_call_beauty), open.getText().toString());
        // the camera's first frame builds the panel
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Opening the panel after its frame has been built.
        tap(open);
        // Advances the clock 400 ms so the slide can run before the panel is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        View panel = beauty.findViewById(R.id.chat_beauty_settings_container_fl);
        int[] at = new int[2];
        panel.getLocationInWindow(at);
        // The panel must have height, start at or below the window top and end within the decor
        // view's height.
        assertTrue(panel.getHeight() > 0 && at[1] >= 0 && at[1] + panel.getHeight() <= beauty.getWindow().getDecorView().getHeight());
    }

    @Test
    public void contactUsShowsTheSupportAddress() {
        SetupCenterActivity settings = settings("cia@example.com");
        VersionInfoActivity about = settingsRow(settings, R.string.mine_About_fenvanor);
        tap(about.findViewById(R.id.mViewContactUs));
        ContactUsActivity contact = next();
        // The screen shows the support address from the app's resources.
        assertEquals("Contact us by e-mail: support@fenvanor.example", ((TextView) contact.findViewById(R.id.mTvDes)).getText().toString());
    }

    @Test
    public void feedbackIsSentWithTheChosenTypeAndAPicture() throws Exception {
        View me = MeTab.open(app, "fia@example.com");
        tap(MeTab.entry(me, R.id.mViewFeedback));
        FeedbackActivity screen = next();
        // Picks the suggestion type, which is sent as type "1".
        tap(screen.findViewById(R.id.mRbSuggestions));
        ((EditText) screen.findViewById(R.id.mEtRemake)).setText("Please add dark mode");
        RecyclerView pictures = screen.findViewById(R.id.mRecyclerView);
        // Taps the row labelled as the mine_Add_image string to open the picker.
        MeTab.tapRow(pictures, screen.getString(R.string.mine_Add_image));
        Fragment picker = screen.getSupportFragmentManager().findFragmentByTag("MomentsPictureSelectDf");
        picker.onActivityResult(188, Activity.RESULT_OK, AppDriver.pickedPhoto());
        // With one picture picked, the adapter holds two items.
        MeTab.until(app, () -> pictures.getAdapter().getItemCount() == 2);
        // Submitting uploads the picture and sends the feedback.
        tap(screen.findViewById(R.id.mSbSubmit));
        await(() -> !mine.feedback(me()).isEmpty());
        Map<String, Object> sent = mine.feedback(me()).get(0);
        assertEquals("1", String.valueOf(sent.get("type")));
        assertEquals("Please add dark mode", sent.get("remark"));
        // The image path holds the user id, showing the picture went to object storage first.
        assertTrue(String.valueOf(sent.get("images")).contains("/suggestionsComplaints/" + me() + "/"));
        // The screen closes after sending.
        await(screen::isFinishing);
    }

    /** How many times the app opened the system's notification settings since last asked. */
    private static int systemNotificationSettingsOpened() {
        // Each getNextStartedActivity call removes an intent from Robolectric's queue, so this
        // drains it; calling it also resets the count.
        int opened = 0;
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Only intents for the system's app notification settings are counted.
            if (Settings.ACTION_APP_NOTIFICATION_SETTINGS.equals(started.getAction())) opened++;
        }
        return opened;
    }

    @Test
    public void comingBackFromTheSystemNotificationSettingsStaysOnTheScreen() {
        NotificationSetActivity screen = settingsRow(settings("nsa@example.com"), R.string.mine_Notification_Settings);
        Switch notifications = screen.findViewById(R.id.mSwitchNotification);
        // Notifications start on for a new account.
        assertTrue(notifications.isChecked());
        // Drains earlier starts so the next count covers only the tap.
        systemNotificationSettingsOpened();
        tap(notifications);
        // Exactly one trip to the system settings.
        assertEquals(1, systemNotificationSettingsOpened());
        // the user comes back from the system's settings without changing them
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // These calls replay leaving for the system settings and coming back: pause, stop,
        // restart, start, resume.
        instrumentation.callActivityOnPause(screen);
        instrumentation.callActivityOnStop(screen);
        instrumentation.callActivityOnRestart(screen);
        instrumentation.callActivityOnStart(screen);
        instrumentation.callActivityOnResume(screen);
        // Runs anything the resume posted before checking.
        shadowOf(Looper.getMainLooper()).idle();
        // The switch stays on when nothing was changed.
        assertTrue(notifications.isChecked());
        // Coming back does not open the system settings again.
        assertEquals(0, systemNotificationSettingsOpened());
    }

    @Test
    public void passwordCodeByPhoneWaitsForTheAreaListAfterItFailed() {
        // signed up with a code: no password yet
        app.signedInEarlier("spp@example.com").password = null;
        // Opens the Me tab for the account signed in above and taps Settings.
        tap(MeTab.entry(MeTab.open(), R.id.mViewSetting));
        AccountActivity screen = settingsRow(next(), R.string.mine_Account_Settings);
        View setPwd = screen.findViewById(R.id.mViewSetPwd);
        // The set-password row shows because the account has no password.
        MeTab.until(app, setPwd::isShown);
        tap(setPwd);
        AccountSetPwdActivity ways = next();
        // the area list fails the first time this screen asks for it
        BackendServer.Route areas = app.backend.routeFor("/user/common/metas");
        // Counts calls to the area list, so only the first one fails.
        AtomicInteger asked = new AtomicInteger();
        // Installed after the options screen opens, so the phone screen's first request for the
        // area list hits this handler and fails with 503; later calls delegate to the original.
        app.backend.route("/user/common/metas", false, call -> {
            if (asked.incrementAndGet() == 1) throw new BackendServer.ApiError(503, "unavailable", "Try again later");
            return areas.handle(call);
        });
        tap(ways.findViewById(R.id.mine_set_pwd_phone_verification));
        SetPwdAccountActivity phone = next();
        // A phone number without an area; the area comes from the list.
        AppDriver.type(phone, R.id.mine_set_pwd_verifi_phone_et, "5550100");
        // Waits for the failed first request.
        await(() -> asked.get() == 1);
        // Tapping get-code without an area should load the list rather than send a code.
        tap(phone.findViewById(R.id.mine_set_pwd_verifi_getcode_tv));
        TextView area = phone.findViewById(R.id.mine_set_pwd_verifi_code_tv);
        // Stops waiting on either outcome, so a code sent too early is caught by the next check
        // instead of the wait timing out.
        await(() -> "+1".equals(area.getText().toString())
                || app.backend.calls().stream().anyMatch(c -> c.path.equals("/user/account/sendSmsCaptcha")));
        // no code is asked for without an area: the list loads first
        assertFalse(app.backend.calls().stream().anyMatch(c -> c.path.equals("/user/account/sendSmsCaptcha")));
        // With the area set, this tap asks for the code and opens the code screen.
        tap(phone.findViewById(R.id.mine_set_pwd_verifi_getcode_tv));
        SetPwdVerifiActivity code = next();
        // The phone is passed as the area without its plus sign, a dash, then the number: "+1" and
        // "5550100" give "1-5550100".
        assertEquals("1-5550100", code.getIntent().getStringExtra("phone"));
    }

    /** Opens the greeting editor's voice sheet and records for the given seconds. */
    private Dialog recordVoice(EditTopicMsgActivity editor, int seconds) {
        // Opens the voice sheet in the editor.
        tap(editor.findViewById(R.id.iv_audio));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Recording is allowed before the record button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tap(sheet.findViewById(R.id.iv_btn));
        // Advances the main looper clock by the given seconds while recording.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return sheet;
    }

    @Test
    public void voicePlayedBeforeItsPlayerIsReadyCanStillBeSent() {
        greetingList("gvb@example.com");
        EditTopicMsgActivity editor = next();
        // Records for three seconds.
        Dialog sheet = recordVoice(editor, 3);
        // Stops recording.
        tap(sheet.findViewById(R.id.iv_btn));
        // play is tapped before the player has loaded the clip
        tap(sheet.findViewById(R.id.iv_btn));
        // Send must still work after play was tapped early.
        tap(MeTab.findText(sheet.getWindow().getDecorView(), editor.getString(R.string.chat_send)));
        await(editor.findViewById(R.id.ll_audio)::isShown);
    }

    @Test
    public void voiceRecordedToTheTimeLimitKeepsItsLength() {
        greetingList("gvc@example.com");
        // Records for 15 seconds.
        AudioTopicView view = recordVoice(next(), 15).findViewById(R.id.audioTopicView);
        // The recorded length stays at the full 15 seconds.
        assertEquals(15, view.getAudioTime());
    }

    @Test
    public void withNoLanguagePickedTheAppFollowsANewSystemLanguage() {
        // Signs in and opens the Me tab without picking a language.
        MeTab.open(app, "sol@example.com");
        // Switches the device's qualifiers to French as used in France.
        RuntimeEnvironment.setQualifiers("fr-rFR");
        android.app.Application application = RuntimeEnvironment.getApplication();
        // Tells the application about a configuration built from its current resources, which now
        // carry the French locale.
        application.onConfigurationChanged(new android.content.res.Configuration(application.getResources().getConfiguration()));
        // The app's first locale follows the system to French.
        assertEquals("fr", application.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
