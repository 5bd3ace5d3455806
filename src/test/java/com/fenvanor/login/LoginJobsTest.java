/*
 * Robolectric tests that drive the app's sign-in screens end to end against an in-process backend
 * and push server, reached through the AppDriver held in the app field. Each test gets a new
 * AppDriver in setUp and stops it in tearDown. Tests seed or read accounts and captchas on
 * app.backend, move through screens with the AppDriver helpers, and then check two things: what
 * LoginInfoManager holds and what the backend recorded. Helpers build on each other: chooser opens
 * the sign-in chooser, passwordSignIn goes through the password screen, and signedInAs waits for a
 * token and checks that the backend agrees with it. Several tests make the phone area list fail a
 * set number of times to show that no code or sign-in request leaves before an area is known.
 */
package com.fenvanor.login;

import static com.fenvanor.login.AppDriver.await;
import static com.fenvanor.login.AppDriver.awaitMain;
import static com.fenvanor.login.AppDriver.next;
import static com.fenvanor.login.AppDriver.tap;
import static com.fenvanor.login.AppDriver.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.LoginRoutes;

import com.netease.nimlib.ImServer;
import com.netease.nimlib.sdk.StatusCode;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.router.services.INimService;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.ui.view.SplitEditText;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.fenvanor.common.ActivityStackManager;
import com.fenvanor.common.http.cookie.CookieStore;
import com.fenvanor.common.http.cookie.SessionCookieJar;
import com.fenvanor.websocket.SocketManager;
import com.qs.fenvanor.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Gives tests the fake backend (accounts, captchas, recorded calls, stored files, custom
     * routes) and the push server used to check socket connections.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        // Built before every test so that each test starts from its own AppDriver.
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        // Paired with setUp, so the AppDriver built for a test is stopped once that test ends.
        app.stop();
    }

    /** The sign-in chooser with the privacy terms agreed. */
    private static SignInActivity chooser() {
        // Opens the chooser by its router path rather than by class. The privacy box is then
        // checked so callers can tap any sign-in button straight away with the terms agreed.
        ARouter.getInstance().build("/SignIn/SignInWay").navigation();
        SignInActivity chooser = next();
        ((CheckBox) chooser.findViewById(R.id.sign_in_privacy_cb)).setChecked(true);
        return chooser;
    }

    private static void enterCode(Activity codeScreen, String code) {
        ((SplitEditText) codeScreen.findViewById(R.id.sign_in_email_verification_code_set)).setText(code);
        // Runs the work the code field posted on the main looper before the verify button is
        // tapped, so the tap sees the full code.
        shadowOf(Looper.getMainLooper()).idle();
        tap(codeScreen, R.id.sign_in_email_verify_sbtn);
    }

    private String wrongCode(String credential) {
        // Always returns a code that differs from the backend's captcha for this credential. A
        // captcha of 4821 gives 0000, and a captcha of 0000 gives 1111.
        return app.backend.login.captchaFor(credential).equals("0000") ? "1111" : "0000";
    }

    /** The account the app is signed in as, once its sign-in answered. */
    private String signedInAs() {
        // Waits until the app has stored a token. The next line then checks that the backend
        // really holds this user id and token pair as signed in, so a token that was only stored
        // locally does not pass.
        await(() -> LoginInfoManager.getToken() != null);
        assertTrue(app.backend.login.signedIn(LoginInfoManager.getUserId(), LoginInfoManager.getToken()));
        return LoginInfoManager.getUserId();
    }

    private static LoginRoutes.Account existing(LoginRoutes.Account account) {
        // Clears all four onboarding flags so signing in goes straight on past them. Tests that
        // leave flags set, such as the ida and jo accounts, get the onboarding screens instead.
        // The same object is returned so the call can wrap addAccount inline.
        account.needSetGender = account.needSetLikeLanguage = account.needSetLikeTag = account.needSetLikeGenre = false;
        return account;
    }

    @Test
    public void phoneCodeSignInPicksTheAreaRefusesAWrongCodeAndSignsInANewAccount() {
        tap(chooser(), R.id.sign_in_phone_btn);
        PhoneSignInActivity phone = next();
        TextView area = phone.findViewById(R.id.sign_in_phone_code_tv);
        // Waits for the area list to load and show its default of +1 before the area row is
        // opened.
        await(() -> "+1".equals(area.getText().toString()));
        tap(phone, R.id.sign_in_phone_number_ll);
        RecyclerView areas = ((DialogFragment) phone.getSupportFragmentManager().findFragmentByTag("CountryCodeSelectDf"))
                .getDialog().findViewById(com.fenvanor.config.R.id.country_code_rv_df);
        // The list in the dialog is measured and laid out by hand so it creates view holders;
        // without this, findViewHolderForAdapterPosition has no holder to return.
        areas.measure(0, 0);
        areas.layout(0, 0, 1080, 1920);
        // Position 2 of the country list is the one that the following assertion expects to show
        // +86.
        tap(areas.findViewHolderForAdapterPosition(2).itemView);
        assertEquals("+86", area.getText().toString());
        type(phone, R.id.sign_in_phone_cet, "5551234");
        tap(phone, R.id.sign_in_phone_get_code_sbtn);

        Activity code = next();
        // The backend keys phone credentials as area, hyphen, number, so +86 with 5551234 is
        // 86-5551234. The wrong code is sent first, and the test waits for the tryLogin call to be
        // recorded so the null-token check runs after the backend has answered.
        enterCode(code, wrongCode("86-5551234"));
        await(() -> app.backend.calls().stream().anyMatch(c -> c.path.equals("/user/account/tryLogin")));
        assertNull(LoginInfoManager.getToken());
        enterCode(code, app.backend.login.captchaFor("86-5551234"));
        assertEquals(app.backend.login.account("86-5551234").id, signedInAs());
        // The account was new to the backend, so the stored login info is marked as a
        // registration.
        assertTrue(LoginInfoManager.getLoginInfo().isRegister);
    }

    @Test
    public void emailCodeSignInSignsInTheExistingUser() {
        // ana is seeded with her onboarding already done, so the test only checks who the app is
        // signed in as.
        LoginRoutes.Account ana = existing(app.backend.login.addAccount("ana@example.com", "abc123"));
        tap(chooser(), R.id.sign_in_email_btn);
        EmailSignInActivity email = next();
        type(email, R.id.sign_in_email_email_cet, "ana@example.com");
        tap(email, R.id.sign_in_email_get_code_sbtn);
        enterCode(next(), app.backend.login.captchaFor("ana@example.com"));
        assertEquals(ana.id, signedInAs());
    }

    @Test
    public void passwordSignInRefusesAWrongPasswordThenSignsIn() {
        LoginRoutes.Account bo = existing(app.backend.login.addAccount("bo@example.com", "abc123"));
        tap(chooser(), R.id.sign_in_pwd_btn);
        PwdSignInActivity pwd = next();
        type(pwd, R.id.sign_in_pwd_email_cet, "bo@example.com");
        type(pwd, R.id.sign_in_pwd_password_et, "wrong1");
        tap(pwd, R.id.sign_in_pwd_signin_btn);
        // The wait on the recorded tryLogin call makes sure the refused attempt has completed
        // before the token is checked.
        await(() -> app.backend.calls().stream().anyMatch(c -> c.path.equals("/user/account/tryLogin")));
        assertNull(LoginInfoManager.getToken());
        type(pwd, R.id.sign_in_pwd_password_et, "abc123");
        tap(pwd, R.id.sign_in_pwd_signin_btn);
        assertEquals(bo.id, signedInAs());
    }

    @Test
    public void forgotPasswordSetsANewOneThatSignsIn() {
        LoginRoutes.Account cy = existing(app.backend.login.addAccount("cy@example.com", "old111"));
        tap(chooser(), R.id.sign_in_pwd_btn);
        PwdSignInActivity pwd = next();
        tap(pwd, R.id.sign_in_pwd_forget_tv);
        ForgetPwdActivity forget = next();
        type(forget, R.id.sign_in_forget_pwd_email_et, "cy@example.com");
        tap(forget, R.id.sign_in_forget_pwd_getcode_btn);
        enterCode(next(), app.backend.login.captchaFor("cy@example.com"));
        SetNewPwdActivity set = next();
        // The screen reached from forgotten password is expected to carry the Set password title.
        assertEquals("Set password", set.getTitleBar().getTitle().toString());
        type(set, R.id.sign_in_set_pwd_one_et, "new222");
        type(set, R.id.sign_in_set_pwd_two_et, "new222");
        tap(set, R.id.sign_in_set_pwd_sure_btn);
        // Waits for the screen to close so that the backend has taken the new password before its
        // stored value is read.
        await(set::isFinishing);
        assertEquals("new222", cy.password);

        // Goes back to the password screen opened earlier in this test and signs in with the
        // password just set.
        type(pwd, R.id.sign_in_pwd_email_cet, "cy@example.com");
        type(pwd, R.id.sign_in_pwd_password_et, "new222");
        tap(pwd, R.id.sign_in_pwd_signin_btn);
        assertEquals(cy.id, signedInAs());
    }

    @Test
    public void loginServiceAnswersTheSignedInUserAndLogoutReturnsToTheChooser() {
        LoginRoutes.Account fay = existing(app.backend.login.addAccount("fay@example.com", "abc123"));
        tap(chooser(), R.id.sign_in_pwd_btn);
        PwdSignInActivity pwd = next();
        type(pwd, R.id.sign_in_pwd_email_cet, "fay@example.com");
        type(pwd, R.id.sign_in_pwd_password_et, "abc123");
        tap(pwd, R.id.sign_in_pwd_signin_btn);
        signedInAs();
        // The login service fills its user info on its own after sign-in, so the test waits for it
        // before comparing ids.
        await(() -> AppRouter.getLoginService().getUserInfo() != null);
        assertEquals(fay.id, AppRouter.getLoginService().getUserInfo().id);
        // Empties the application's queue of started activities, so the screen checked after
        // logout cannot be one that the sign-in opened.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the sign-in opened
        }

        // After logout, the chooser must come up again, and both the token and the service's user
        // info must be cleared.
        AppRouter.logout();
        assertTrue(next() instanceof SignInActivity);
        assertNull(LoginInfoManager.getToken());
        assertNull(AppRouter.getLoginService().getUserInfo());
    }

    /** Signs in on the password screen; returns the account it signed in as. */
    private String passwordSignIn(String email, String password) {
        // Uses the same route through the chooser as the password tests, then returns the id that
        // signedInAs confirmed.
        tap(chooser(), R.id.sign_in_pwd_btn);
        PwdSignInActivity pwd = next();
        type(pwd, R.id.sign_in_pwd_email_cet, email);
        type(pwd, R.id.sign_in_pwd_password_et, password);
        tap(pwd, R.id.sign_in_pwd_signin_btn);
        return signedInAs();
    }

    @Test
    public void signInLogsIntoTheImThenOpensMain() {
        LoginRoutes.Account gus = existing(app.backend.login.addAccount("gus@example.com", "abc123"));
        passwordSignIn("gus@example.com", "abc123");
        // Waits for the main screen, and then checks that the IM server shows a login under the
        // same account id the backend gave.
        awaitMain();
        assertEquals(StatusCode.LOGINED, ImServer.get().getStatus());
        assertEquals(gus.id, ImServer.get().getAccount());
    }

    /** Picks the first choice an onboarding screen's list shows, then goes on. */
    private static void chooseFirstAndGoOn(Activity screen, int next) {
        // All three onboarding screens show their choices in a list with this one id, which is why
        // a single helper serves all of them.
        RecyclerView choices = screen.findViewById(R.id.good_language_frag_rv);
        // The choices arrive asynchronously, so the helper waits for at least one before laying
        // out and tapping the first.
        await(() -> choices.getAdapter() != null && choices.getAdapter().getItemCount() > 0);
        choices.measure(0, 0);
        choices.layout(0, 0, 1080, 1920);
        tap(choices.findViewHolderForAdapterPosition(0).itemView);
        tap(screen, next);
    }

    @Test
    public void eachOnboardingFlagLeadsToItsScreenAndTheChoicesReachTheServer() {
        LoginRoutes.Account ida = app.backend.login.addAccount("ida@example.com", "abc123");
        // Only the gender flag is cleared, so the language, tag and genre screens are expected to
        // follow in that order.
        ida.needSetGender = false;
        passwordSignIn("ida@example.com", "abc123");
        SignInLanguageActivity languages = next();
        chooseFirstAndGoOn(languages, R.id.signin_language_next_tv);
        OwnLableActivity tags = next();
        chooseFirstAndGoOn(tags, R.id.signin_lable_next_tv);
        LikeTypeActivity genres = next();
        chooseFirstAndGoOn(genres, R.id.signin_like_type_next_tv);
        awaitMain();
        // The first entry on each list reaches the server as en, 1 and 1. Every flag set by those
        // screens must end up cleared.
        assertEquals("en", ida.likeLanguage);
        assertEquals("1", ida.likeTag);
        assertEquals("1", ida.likeGenre);
        assertTrue(!ida.needSetLikeLanguage && !ida.needSetLikeTag && !ida.needSetLikeGenre);
    }

    @Test
    public void registrationTakesAnAvatarFromTheAlbumAGenderAndABirthdayThenOpensMain() throws Exception {
        LoginRoutes.Account jo = app.backend.login.addAccount("jo@example.com", "abc123");
        passwordSignIn("jo@example.com", "abc123");
        SignInInfoActivity info = next();
        // Storage permissions are granted up front so the picker can open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // PictureSelector drops an open within 800 ms of the last (counted from clock zero); a device is up longer
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Opens the picture sheet, which is found by its fragment tag.
        tap(info, R.id.signin_info_avatar_iv);
        DialogFragment sheet = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("MomentsPictureSelectDf");
        // the sheet shows the pictures not allowed, then the ways to pick one
        assertEquals(4, ((RecyclerView) sheet.getDialog().findViewById(com.fenvanor.config.R.id.recycleView)).getAdapter().getItemCount());
        tap(sheet.getDialog().findViewById(com.fenvanor.config.R.id.moments_picture_select_album_df_tv));
        // Captures the album request, which was started for a result, so that the test can answer
        // it.
        ShadowActivity.IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
        // Writes a real 64 by 64 PNG into the cache directory, so the upload has bytes that can be
        // compared later.
        File picture = new File(info.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia picked = new LocalMedia();
        picked.setPath(picture.getAbsolutePath());
        picked.setMimeType("image/png");
        // Hands the picker's result back to the screen as RESULT_OK, wrapped with the picker
        // library's own helper.
        shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(picked))));

        tap(info, R.id.signin_info_female_tv);
        tap(info, R.id.signin_info_birth_ll);
        // Confirms the birthday dialog without changing its preset date.
        tap(ShadowDialog.getLatestDialog().findViewById(com.fenvanor.config.R.id.btn_confirm));
        View submit = info.findViewById(R.id.signin_info_sure_iv);
        await(submit::isEnabled); // once the avatar is uploaded
        tap(submit);
        MainActivity main = AppDriver.open(awaitMain());
        // The female choice reaches the server as gender 0.
        assertEquals(0, jo.gender);
        assertTrue(jo.birthday != null && !jo.birthday.isEmpty());
        // Maps the avatar URL to the backend's stored file: an avatar ending in avatar/x.png is
        // read as media/avatar/x.png, and its bytes must equal the PNG that was written.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), app.backend.file("media/" + jo.avatar.substring(jo.avatar.indexOf("avatar/"))));
        // her card (Me tab, her picture) gives the age of that birthday: the picker's first date, 18 years before today
        tap(com.fenvanor.mine.MeTab.open(main).findViewById(R.id.mIvUserHeader));
        TextView age = next().findViewById(R.id.detail_sex_buttom);
        // The age text shows the female sign followed by 18, and it is awaited because the detail
        // screen fills it in later.
        await(() -> "\u2640 18".contentEquals(age.getText()));
    }

    /** The user picks this account in the sign-in SDK's account chooser. */
    private static void pickAccount(SignInActivity chooser, String account) {
        // Answers the account picker that the SDK started for a result with the chosen account
        // name, then idles the looper so the sign-in callback runs.
        ShadowActivity.IntentForResult picker = shadowOf(chooser).getNextStartedActivityForResult();
        shadowOf(chooser).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void googleSignInThroughItsSdkSignsInANewAccount() {
        SignInActivity chooser = chooser();
        tap(chooser, R.id.sign_in_google_btn);
        pickAccount(chooser, "dee@example.com");
        signedInAs();
        assertTrue(LoginInfoManager.getLoginInfo().isRegister);
        // New Google accounts get the nickname g- followed by the picked account name.
        assertEquals("g-dee@example.com", LoginInfoManager.getLoginInfo().nickname);
    }

    @Test
    public void facebookSignInThroughItsSdkSignsInANewAccount() {
        SignInActivity chooser = chooser();
        tap(chooser, R.id.sign_in_facebook_btn);
        pickAccount(chooser, "eve@example.com");
        signedInAs();
        // For Facebook, the backend names the account fb- followed by the picked account name.
        assertEquals("fb-eve@example.com", LoginInfoManager.getLoginInfo().nickname);
    }

    /** The TikTok app answers through TikTokEntryActivity. */
    private static Activity tiktokAnswers() {
        // The one-slot array lets the lambda keep the intent it matched. Each poll pops one
        // started intent, and any that does not target the TikTok entry screen is discarded.
        Intent[] answer = new Intent[1];
        await(() -> (answer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && answer[0].getComponent() != null && answer[0].getComponent().getClassName().endsWith("TikTokEntryActivity"));
        return AppDriver.open(answer[0]);
    }

    @Test
    public void tiktokSignInThroughItsEntryActivitySignsInThePickedAccount() {
        SignInActivity chooser = chooser();
        // the user first backs out of TikTok's chooser: a cancel, no error, still on the sign-in chooser
        tap(chooser, R.id.sign_in_tiktok_btn);
        // Cancels TikTok's chooser with no data, then idles so the answer reaches the entry
        // screen.
        shadowOf(chooser).receiveResult(shadowOf(chooser).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Even a cancel comes back through the entry screen, which must close without an Intent
        // Error toast and leave the app signed out on the chooser.
        assertTrue(tiktokAnswers().isFinishing());
        assertNotEquals("Intent Error", ShadowToast.getTextOfLatestToast());
        assertNull(LoginInfoManager.getToken());
        assertFalse(chooser.isFinishing());
        tap(chooser, R.id.sign_in_tiktok_btn);
        pickAccount(chooser, "zed@example.com");
        // The second answer goes through the entry screen again, and this time a tt- account is
        // expected.
        tiktokAnswers();
        signedInAs();
        assertEquals("tt-zed@example.com", LoginInfoManager.getLoginInfo().nickname);
    }

    @Test
    public void aStartAfterASignInKeepsThePushSocketSession() {
        LoginRoutes.Account hal = existing(app.backend.login.addAccount("hal@example.com", "abc123"));
        passwordSignIn("hal@example.com", "abc123");
        awaitMain();
        // Waits for the push server to see a connection for this account before the app is torn
        // down.
        await(() -> app.push.isConnected(hal.id));

        // the app ends; the next process starts with nothing in memory but what it stored
        SocketManager.getInstance().release();
        await(() -> !app.push.isConnected(hal.id));
        ActivityStackManager.getInstance().finishAllActivities();
        // A new cookie store is created in place of the static one, so only cookies the old run
        // had stored can carry the session.
        ReflectionHelpers.setStaticField(SessionCookieJar.class, "cookieStore", new CookieStore(RuntimeEnvironment.getApplication()));
        AppDriver.launch();
        // Takes the first screen of the new launch, and then the push connection must come back
        // under the same account.
        next();
        await(() -> app.push.isConnected(hal.id));
    }

    /** The phone area list fails the first times it is asked for, then answers the United States (+1). */
    private void phoneAreasFailFirst(int failures) {
        // Counts every request for the list. With failures set to 2, calls 1 and 2 answer 503 and
        // call 3 gets one area, value 1 labelled United States, under phoneArea.
        AtomicInteger asked = new AtomicInteger();
        app.backend.route("/user/common/metas", false, call -> {
            if (asked.incrementAndGet() <= failures) throw new BackendServer.ApiError(503, "unavailable", "Try again later");
            Map<String, String> area = new LinkedHashMap<>();
            area.put("value", "1");
            area.put("label", "United States");
            return Collections.singletonMap("phoneArea", Collections.singletonList(area));
        });
    }

    @Test
    public void phoneCodeIsSentOnceTheAreaListLoadsAfterItFailed() {
        phoneAreasFailFirst(1);
        tap(chooser(), R.id.sign_in_phone_btn);
        PhoneSignInActivity phone = next();
        // Waits until the first, failing request for the list has been answered before the number
        // is typed.
        await(() -> app.backend.calls().stream().anyMatch(c -> c.path.equals("/user/common/metas")));
        type(phone, R.id.sign_in_phone_cet, "5551234");
        View getCode = phone.findViewById(R.id.sign_in_phone_get_code_sbtn);
        tap(getCode);
        // no area yet: the list is asked for again and the button can be tapped again
        assertTrue(getCode.isEnabled());
        TextView area = phone.findViewById(R.id.sign_in_phone_code_tv);
        // Tapping without an area asks for the list again. Its answer shows +1, and the next tap
        // opens the code screen.
        await(() -> "+1".equals(area.getText().toString()));
        tap(getCode);
        Activity code = next();
        // With the +1 area, the phone credential is keyed 1-5551234.
        enterCode(code, app.backend.login.captchaFor("1-5551234"));
        assertEquals(app.backend.login.account("1-5551234").id, signedInAs());
    }

    @Test
    public void phonePasswordSignInWaitsForTheAreaListAfterItFailed() {
        // The seeded credential pairs area 1 with number 5550000, so the +1 the list ends up
        // giving must be in place for the password to match.
        LoginRoutes.Account kim = existing(app.backend.login.addAccount("1-5550000", "abc123"));
        // both the code screen and the password screen ask for the list, and both times it fails
        phoneAreasFailFirst(2);
        tap(chooser(), R.id.sign_in_phone_btn);
        PhoneSignInActivity phone = next();
        tap(phone, R.id.sign_in_phone_psd_login_sbtn);
        PwdSignInActivity pwd = next();
        // Waits for both failing requests so that the sign-in tap happens while no area is known.
        await(() -> app.backend.calls().stream().filter(c -> c.path.equals("/user/common/metas")).count() == 2);
        type(pwd, R.id.sign_in_pwd_phone_cet, "5550000");
        type(pwd, R.id.sign_in_pwd_password_et, "abc123");
        tap(pwd, R.id.sign_in_pwd_signin_btn);
        TextView area = pwd.findViewById(R.id.sign_in_pwd_code_tv);
        // Waits for whichever comes first, the area or a sign-in request, so the next assertion
        // can tell which of the two happened.
        await(() -> "+1".equals(area.getText().toString())
                || app.backend.calls().stream().anyMatch(c -> c.path.equals("/user/account/tryLogin")));
        // no sign-in is tried without an area: the list loads first
        assertFalse(app.backend.calls().stream().anyMatch(c -> c.path.equals("/user/account/tryLogin")));
        await(() -> "+1".equals(area.getText().toString()));
        // Taps sign-in again now that +1 is shown, and the account keyed 1-5550000 signs in.
        tap(pwd, R.id.sign_in_pwd_signin_btn);
        assertEquals(kim.id, signedInAs());
    }

    @Test
    public void backFromTheForgottenPasswordsNewOneLeavesWithoutTheRegistrationScreen() {
        existing(app.backend.login.addAccount("dot@example.com", "old111"));
        tap(chooser(), R.id.sign_in_pwd_btn);
        PwdSignInActivity pwd = next();
        tap(pwd, R.id.sign_in_pwd_forget_tv);
        ForgetPwdActivity forget = next();
        type(forget, R.id.sign_in_forget_pwd_email_et, "dot@example.com");
        tap(forget, R.id.sign_in_forget_pwd_getcode_btn);
        enterCode(next(), app.backend.login.captchaFor("dot@example.com"));
        SetNewPwdActivity set = next();
        // the title bar's back arrow
        tap(set.getTitleBar().getChildAt(0));
        // Only the set-password screen must close after its back arrow is tapped.
        assertTrue(set.isFinishing());
        Intent started;
        // Checks every screen started so far, and none of them may be the registration screen.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertNotEquals(SignInInfoActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void forgottenPasswordByPhoneWaitsForTheAreaListAfterItFailed() {
        existing(app.backend.login.addAccount("1-5550001", "old111"));
        // the code, password and forgotten-password screens each ask for the list, and each time it fails
        phoneAreasFailFirst(3);
        tap(chooser(), R.id.sign_in_phone_btn);
        PhoneSignInActivity phone = next();
        tap(phone, R.id.sign_in_phone_psd_login_sbtn);
        PwdSignInActivity pwd = next();
        tap(pwd, R.id.sign_in_pwd_forget_tv);
        ForgetPwdActivity forget = next();
        // Waits for all three failing requests before the code is asked for.
        await(() -> app.backend.calls().stream().filter(c -> c.path.equals("/user/common/metas")).count() == 3);
        type(forget, R.id.sign_in_forget_pwd_phone_et, "5550001");
        tap(forget, R.id.sign_in_forget_pwd_getcode_btn);
        TextView area = forget.findViewById(R.id.sign_in_forget_pwd_code_tv);
        // Here too the wait ends on either outcome, so the absence of an SMS request can be
        // checked before the area arrives.
        await(() -> "+1".equals(area.getText().toString())
                || app.backend.calls().stream().anyMatch(c -> c.path.equals("/user/account/sendSmsCaptcha")));
        // no code is asked for without an area: the list loads first
        assertFalse(app.backend.calls().stream().anyMatch(c -> c.path.equals("/user/account/sendSmsCaptcha")));
        await(() -> "+1".equals(area.getText().toString()));
        // Taps again with the area set; the code sent for 1-5550001 leads on to the set-password
        // screen.
        tap(forget, R.id.sign_in_forget_pwd_getcode_btn);
        enterCode(next(), app.backend.login.captchaFor("1-5550001"));
        assertTrue(next() instanceof SetNewPwdActivity);
    }
}
