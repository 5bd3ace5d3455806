/*
 * Robolectric tests for the shared dialogs, each started from a signed-in app whose backend
 * records what the dialogs send. The say-hi tests open the recommend screen, which shows the
 * dialog on its own, and either greet the picked users or close without greeting. The picker tests
 * use the profile's popup lists and the genre dialog, then read the saved choices back from the
 * backend's account record. The area-picker test drives a sign-in screen through a stop and
 * restart. The quick-match test listens on EventBus for the event the dialog's button posts.
 * laidOut forces a layout so that list rows have view holders to tap.
 */
package com.fenvanor.common.dialog;

import static com.fenvanor.login.AppDriver.await;
import static com.fenvanor.login.AppDriver.next;
import static com.fenvanor.login.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.http.NetworkManager;

import backend.LoginRoutes;

import com.fenvanor.common.bean.BtnGoMatchEvent;
import com.fenvanor.common.dialog.helper.DialogHelper;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.config.R;
import com.fenvanor.login.AppDriver;
import com.fenvanor.login.PhoneSignInActivity;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import okhttp3.Dispatcher;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/** The shared dialogs the other parts open: say hi, the profile's tag and language pickers, quick match. */
@RunWith(RobolectricTestRunner.class)
public class DialogJobsTest {
    private AppDriver app;
    private LoginRoutes.Account ana;
    private FragmentActivity main;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        main = app.startSignedIn("ana@example.com");
        // The backend's own record of the account; its likeTag, likeLanguage and likeGenre fields
        // change when the app saves an edit.
        ana = app.backend.login.account("ana@example.com");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Measures with 0 specs and lays the list out at 1080x1920 so that the RecyclerView binds
     * rows; without this, findViewHolderForAdapterPosition returns null under Robolectric.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void sayHiDialogSendsTheGreetingToThePickedPeople() {
        // Adds six users, 20001 to 20006, for the recommend list.
        for (int i = 1; i <= 6; i++) app.backend.home.addUser("2000" + i, "user" + i, 2, "US");
        AppRouter.openRecommend();
        Activity recommend = next();
        // The recommend screen adds the say-hi dialog under the tag "homeSayHiDf" without any tap.
        await(() -> ((androidx.fragment.app.FragmentActivity) recommend).getSupportFragmentManager().findFragmentByTag("homeSayHiDf") != null);
        DialogFragment sayHi = (DialogFragment) ((androidx.fragment.app.FragmentActivity) recommend).getSupportFragmentManager().findFragmentByTag("homeSayHiDf");
        RecyclerView people = laidOut(sayHi.getDialog().findViewById(R.id.recycleView));
        // All six users are listed in the dialog.
        assertEquals(6, people.getAdapter().getItemCount());
        // all are picked at first: the user leaves one out
        tap(people.findViewHolderForAdapterPosition(0).itemView);
        tap(sayHi.getDialog().findViewById(R.id.iv_btn));

        // Each greeting is recorded as sender, recipient and text; five are expected because one
        // of the six was left out.
        await(() -> app.backend.common.greetings.size() == 5);
        List<String> greeted = new ArrayList<>();
        for (String[] g : app.backend.common.greetings) {
            assertEquals(ana.id, g[0]);
            assertEquals("Hi, nice to meet you!", g[2]);
            greeted.add(g[1]);
        }
        // The first user, 20001, was untapped, so the other five are greeted in list order.
        assertEquals(List.of("20002", "20003", "20004", "20005", "20006"), greeted);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void sayHiDialogClosesFromItsCloseControlWithoutGreeting() {
        for (int i = 1; i <= 6; i++) app.backend.home.addUser("2000" + i, "user" + i, 2, "US");
        AppRouter.openRecommend();
        FragmentActivity recommend = next();
        await(() -> recommend.getSupportFragmentManager().findFragmentByTag("homeSayHiDf") != null);
        View close = ((DialogFragment) recommend.getSupportFragmentManager().findFragmentByTag("homeSayHiDf")).getDialog().findViewById(R.id.mViewClose);
        // the close control shows its art, with room to tap
        assertNotNull(close.getBackground());
        tap(close);
        // The dialog counts as closed once the manager no longer holds it under its tag.
        await(() -> recommend.getSupportFragmentManager().findFragmentByTag("homeSayHiDf") == null);
        assertTrue(app.backend.common.greetings.isEmpty());
    }

    @Test
    public void profileTagAndLanguagePickersReturnTheChoiceToTheProfile() {
        AppRouter.openPersonalData(0);
        Activity profile = next();
        TextView tags = profile.findViewById(com.fenvanor.mine.R.id.mTvTag);
        TextView languages = profile.findViewById(com.fenvanor.mine.R.id.mTvLove);
        // Waits until the profile page has asked the backend for the user centre.
        await(() -> app.backend.calls().stream().anyMatch(c -> c.path.equals("/user/user/center")));
        // the page has its answer once the app's requests are done (the user waits for the page to load)
        Dispatcher http = NetworkManager.getInstance().getClient().dispatcher();
        // Waiting for the OkHttp dispatcher to have no running or queued calls ensures the page's
        // loading is finished before the pickers are used.
        await(() -> http.runningCallsCount() == 0 && http.queuedCallsCount() == 0);

        tap(profile, com.fenvanor.mine.R.id.mViewTag);
        // The picker is a PopupWindow, taken as the latest popup the application shadow recorded.
        View tagPop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView tagList = laidOut(tagPop.findViewById(R.id.moments_report_type_rv));
        tap(tagList.findViewHolderForAdapterPosition(1).itemView);
        // Positions 1 and 3 are picked; the profile shows "Foodie,Gamer", and the backend stores
        // the ids "2,4", each position plus one.
        tap(tagList.findViewHolderForAdapterPosition(3).itemView);
        tap(tagPop.findViewById(R.id.mBtnSubmit));
        await(() -> "Foodie,Gamer".equals(tags.getText().toString()));
        assertEquals("2,4", ana.likeTag);

        tap(profile, com.fenvanor.mine.R.id.mViewLove);
        View languagePop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView languageList = laidOut(languagePop.findViewById(R.id.moments_report_type_rv));
        // Position 1 of the language list is saved as "es" and shown as Español.
        tap(languageList.findViewHolderForAdapterPosition(1).itemView);
        tap(languagePop.findViewById(R.id.mBtnSubmit));
        await(() -> languages.getText().toString().contains("Español"));
        assertEquals("es", ana.likeLanguage);
    }

    @Test
    public void genreTagDialogSavesThePickedGenres() {
        SetTagTypeDf.newInstance(1).show(main.getSupportFragmentManager(), "SetTagTypeDf");
        await(() -> main.getSupportFragmentManager().findFragmentByTag("SetTagTypeDf") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("SetTagTypeDf");
        RecyclerView choices = laidOut(dialog.getDialog().findViewById(R.id.good_language_frag_rv));
        // The genre list fills asynchronously, so the test waits until it has items and position 1
        // is bound after a fresh layout.
        await(() -> choices.getAdapter().getItemCount() > 0 && laidOut(choices).findViewHolderForAdapterPosition(1) != null);
        tap(choices.findViewHolderForAdapterPosition(1).itemView);
        tap(dialog.getDialog().findViewById(R.id.set_tag_open_fate_tv));
        // The save is confirmed once the app has called /user/user/edit.
        await(() -> app.backend.calls().stream().anyMatch(c -> c.path.equals("/user/user/edit")));
        // the second genre, Funny, is saved as a liked genre
        assertEquals("2", ana.likeGenre);
    }

    @Test
    public void areaPickerLeftOpenWhileTheAppIsAwayStillShowsAsOpen() {
        AppRouter.openSignInPhone(true);
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Built by hand from the captured intent, so the test can drive the activity's lifecycle.
        ActivityController<PhoneSignInActivity> screen = Robolectric.buildActivity(PhoneSignInActivity.class, started[0]).setup();
        PhoneSignInActivity phone = screen.get();
        TextView area = phone.findViewById(com.fenvanor.login.R.id.sign_in_phone_code_tv);
        // The area code loads asynchronously; the default shown here is "+1".
        await(() -> "+1".equals(area.getText().toString()));
        // Tapping the number row opens the area picker.
        tap(phone, com.fenvanor.login.R.id.sign_in_phone_number_ll);
        // the user leaves the app with the picker open and comes back to it
        screen.pause().stop().start().resume();
        ImageView arrow = phone.findViewById(com.fenvanor.login.R.id.sign_in_phone_arrow_iv);
        // The arrow still shows the up arrow after the restart, meaning the screen still treats
        // the picker as open.
        assertEquals(com.fenvanor.login.R.drawable.sign_in_up_arrow, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        // Tears the activity down so it does not outlive the test.
        screen.pause().stop().destroy();
    }

    @Test
    public void quickMatchDialogStartsAMatchThroughTheMatchService() {
        MatchEvents events = new MatchEvents();
        // Registered before the dialog opens and unregistered after the wait, so only this
        // dialog's events are collected.
        EventBus.getDefault().register(events);
        // the callers pass the server's answer time, in seconds
        DialogHelper.showMatchQuickDialog(30);
        // The quick-match dialog is the latest dialog shown; its iv_btn starts the match.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_btn));
        // Runs the main-looper work due within 200 ms, which includes the event's posting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        EventBus.getDefault().unregister(events);
        // the match service starts a video match through the event the home screens act on
        assertEquals(1, events.received.size());
        assertTrue(events.received.get(0).isAutoOpen);
    }

    public static class MatchEvents {
        final List<BtnGoMatchEvent> received = new ArrayList<>();

        @Subscribe
        public void onEvent(BtnGoMatchEvent event) {
            // With the default posting mode, events arrive on the posting thread, here the main
            // looper.
            received.add(event);
        }
    }
}
