package com.fenvanor.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.http.LoadingController;
import app.http.NetworkManager;

import backend.BackendServer;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvanor.chat.group.act.GroupDetailActivity;
import com.fenvanor.chat.session.MsgActivity;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.server.ReleaseServer;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.login.AppDriver;
import com.fenvanor.nim.AppStart;
import com.fenvanor.ui.titlebar.TitleBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.qs.fenvanor.ui.main.MainActivity;
import com.netease.nimlib.ImServer;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

/** Starts the backend replacement and the IM for the chat home's screens, signed in as ME; other users call the API themselves. */
final class ChatHomeDriver {
    static final String ME = "30001";
    final BackendServer backend;

    ChatHomeDriver() throws Exception {
        backend = BackendServer.start(0);
        HttpsConfig.apiBaseUrl = backend.baseUrl();
        NetworkManager.with(new OkHttpClient()).setServer(new ReleaseServer()).setRetryCount(1).setRetryTime(200).apply();
        NetworkManager.getInstance().setHeader("Authorization", backend.issueToken(ME));
        // the loading dialog reads the window's display, which Robolectric's plain activities lack
        LoadingController.getInstance().setLoadingView(new LoadingController.LoadingView() {
            @Override public void show() { }
            @Override public void dismiss() { }
        });
        FenvanorUserInfo me = new FenvanorUserInfo();
        me.id = ME;
        LoginInfoManager.saveLoginInfo(me);
        AppStart.once(RuntimeEnvironment.getApplication());
        ImServer.get().registerAccount(ME, "tok-" + ME);
        AppRouter.getNimService().fetchImToken(ME, "tok-" + ME).observeForever(r -> { });
        shadowOf(Looper.getMainLooper()).idle();
    }

    void stop() {
        backend.stop();
    }

    /** Another user calls the API (query parameters in path) and gets the answer's body. */
    String as(String userId, String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestProperty("Authorization", backend.issueToken(userId));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the main thread until the condition holds (the app's requests answer on other threads). */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 120_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A tap, after a pause long enough for the app's double-tap guard. */
    static void tap(View view) {
        AppDriver.tap(view);
    }

    /** The view showing exactly this text, after laying the tree out as a phone screen would. */
    static TextView findText(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return find(root, text);
    }

    /** The shown view with exactly this text, as the screen laid it out. */
    static TextView shownText(View root, String text) {
        return find(root, text);
    }

    /** The list row (a RecyclerView's child) that holds the view. */
    static View row(View inside) {
        View item = inside;
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        return item;
    }

    /** On the main screen: the chat tab, then the session whose row shows the text. */
    static MsgActivity openSessionFromChatTab(MainActivity main, String rowText) {
        ((BottomNavigationView) main.findViewById(com.qs.fenvanor.lite.R.id.main_bottom_bottomnavigationview))
                .setSelectedItemId(com.qs.fenvanor.lite.R.id.main_menu_chat_tab);
        View[] shown = new View[1];
        AppDriver.await(() -> (shown[0] = shownText(main.getWindow().getDecorView(), rowText)) != null);
        AppDriver.tap(row(shown[0]));
        return AppDriver.next();
    }

    /** Team chat, then its title bar's detail icon: the group detail once the server answered with its name. */
    static GroupDetailActivity openGroupDetail(MainActivity main, String groupName) {
        MsgActivity chat = openSessionFromChatTab(main, groupName);
        AppDriver.tap(((TitleBar) chat.findViewById(R.id.chat_frag_msg_toolbar)).getRightView());
        GroupDetailActivity detail = AppDriver.next();
        AppDriver.await(() -> groupName.contentEquals(((TextView) detail.findViewById(R.id.tv_group_detail_name)).getText()));
        return detail;
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
