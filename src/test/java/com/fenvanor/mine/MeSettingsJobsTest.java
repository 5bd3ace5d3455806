package com.fenvanor.mine;

import static com.fenvanor.login.AppDriver.await;
import static com.fenvanor.login.AppDriver.next;
import static com.fenvanor.login.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.LoginRoutes;
import backend.MineRoutes;

import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.login.AppDriver;
import com.fenvanor.login.SignInActivity;
import com.fenvanor.mine.activity.AccountActivity;
import com.fenvanor.mine.activity.ContactUsActivity;
import com.fenvanor.mine.activity.DeleteAccountActivity;
import com.fenvanor.mine.activity.FeedbackActivity;
import com.fenvanor.mine.activity.LanguageSettingActivity;
import com.fenvanor.mine.activity.NotificationSetActivity;
import com.fenvanor.mine.activity.PersonalizeSettingsActivity;
import com.fenvanor.mine.activity.SetupCenterActivity;
import com.fenvanor.mine.activity.VersionInfoActivity;
import com.fenvanor.mine.activity.topic.TopicMsgActivity;
import com.fenvanor.ui.titlebar.TitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Settings from the Me tab: logout, notification and personalisation switches, greetings, language, account deletion, contact us; and feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MeSettingsJobsTest {
    private AppDriver app;
    private MineRoutes mine;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        mine = MineRoutes.of(app.backend);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private SetupCenterActivity settings(String credential) {
        View me = MeTab.open(app, credential);
        tap(MeTab.entry(me, R.id.mViewSetting));
        return next();
    }

    private <T extends Activity> T settingsRow(SetupCenterActivity settings, int name) {
        MeTab.tapRow(settings.findViewById(R.id.mRecyclerView), settings.getString(name));
        return next();
    }

    private String me() {
        return LoginInfoManager.getLoginInfo().id;
    }

    @Test
    public void logoutAsksFirstThenSignsOutToTheSignInScreen() {
        SetupCenterActivity settings = settings("lou@example.com");
        // the day's check-in comes up after the start; the user closes it before logging out
        Dialog[] checkIn = new Dialog[1];
        await(() -> (checkIn[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.tv_title) != null
                && "Daily check-in".contentEquals(((TextView) d.findViewById(R.id.tv_title)).getText())).findFirst().orElse(null)) != null);
        tap(checkIn[0].findViewById(R.id.mViewClose));
        tap(settings.findViewById(R.id.mSbLogout));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(settings.getString(R.string.mine_dialog_logout_hit), MeTab.findText(dialog, settings.getString(R.string.mine_dialog_logout_hit)).getText().toString());
        tap(dialog.findViewById(R.id.btn_pos));
        MeTab.started(SignInActivity.class);
        assertNull(LoginInfoManager.getLoginInfo().id);
    }

    @Test
    public void likeOnlineNoticeSwitchIsSavedOnTheServer() {
        SetupCenterActivity settings = settings("nia@example.com");
        mine.wallet(me()).likeOnlineNotice = 0;
        NotificationSetActivity screen = settingsRow(settings, R.string.mine_Notification_Settings);
        Switch likeOnline = screen.findViewById(R.id.like_online_notify_swth);
        // the server's setting shows once it is loaded
        MeTab.until(app, () -> !likeOnline.isChecked());
        tap(likeOnline);
        MeTab.until(app, () -> mine.wallet(me()).likeOnlineNotice == 1);
        assertTrue(likeOnline.isChecked());
    }

    @Test
    public void floatingGiftsSwitchIsSavedOnTheServer() {
        SetupCenterActivity settings = settings("pia@example.com");
        PersonalizeSettingsActivity screen = settingsRow(settings, R.string.mine_personalized_set);
        Switch floating = screen.findViewById(R.id.mine_frag_personalize_gift_floating_sw);
        assertFalse(floating.isChecked());
        tap(screen.findViewById(R.id.mine_frag_personalize_gift_floating_cl));
        await(() -> mine.wallet(me()).giftAnonymous == 1);
        await(floating::isChecked);
        // the user goes back with no view in focus: the screen closes
        screen.getWindow().getDecorView().clearFocus();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void greetingsSwitchToOwnGreetingIsSaved() {
        SetupCenterActivity settings = settings("gia@example.com");
        mine.addGreeting(me(), "Hello from Gia");
        TopicMsgActivity screen = settingsRow(settings, R.string.mine_topic_msg);
        RadioButton own = screen.findViewById(R.id.topic_yourself_rb);
        await(() -> "Mine".contentEquals(own.getText()));
        assertTrue(((RadioButton) screen.findViewById(R.id.topic_sys_rb)).isChecked());
        tap(own);
        await(() -> mine.wallet(me()).greetBizType == 1);
        assertTrue(own.isChecked());
    }

    @Test
    public void languageListComesFromTheServerAndThePickIsSaved() {
        SetupCenterActivity settings = settings("lia@example.com");
        LanguageSettingActivity screen = settingsRow(settings, R.string.mine_language_settings);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        MeTab.until(app, () -> list.getAdapter().getItemCount() == 8);
        MeTab.tapRow(list, "日本語");
        tap(((TitleBar) screen.findViewById(R.id.language_set_tb)).getRightView());
        LoginRoutes.Account account = app.backend.login.byId(me());
        await(() -> "ja-JP".equals(account.language));
    }

    @Test
    public void deletingTheAccountSendsThePickedReasonAndSignsOut() {
        SetupCenterActivity settings = settings("dia@example.com");
        String id = me();
        AccountActivity account = settingsRow(settings, R.string.mine_Account_Settings);
        tap(account.findViewById(R.id.mViewCancel));
        DeleteAccountActivity screen = next();
        tap(screen.findViewById(R.id.mRb4));
        tap(screen.findViewById(R.id.mSbSubmit));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.mSbDelete));
        MeTab.started(SignInActivity.class);
        assertEquals("It costs too much", app.backend.login.deleted.get(id));
        assertNull(app.backend.login.byId(id));
    }

    @Test
    public void contactUsShowsTheSupportAddress() {
        SetupCenterActivity settings = settings("cia@example.com");
        VersionInfoActivity about = settingsRow(settings, R.string.mine_About_fenvanor);
        tap(about.findViewById(R.id.mViewContactUs));
        ContactUsActivity contact = next();
        assertEquals("Contact us by e-mail: support@fenvanor.example", ((TextView) contact.findViewById(R.id.mTvDes)).getText().toString());
    }

    @Test
    public void feedbackIsSentWithTheChosenType() {
        View me = MeTab.open(app, "fia@example.com");
        tap(MeTab.entry(me, R.id.mViewFeedback));
        FeedbackActivity screen = next();
        tap(screen.findViewById(R.id.mRbSuggestions));
        ((EditText) screen.findViewById(R.id.mEtRemake)).setText("Please add dark mode");
        tap(screen.findViewById(R.id.mSbSubmit));
        await(() -> !mine.feedback(me()).isEmpty());
        Map<String, Object> sent = mine.feedback(me()).get(0);
        assertEquals("1", String.valueOf(sent.get("type")));
        assertEquals("Please add dark mode", sent.get("remark"));
        await(screen::isFinishing);
    }
}
