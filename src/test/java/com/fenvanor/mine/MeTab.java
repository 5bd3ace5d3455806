package com.fenvanor.mine;

import static com.fenvanor.login.AppDriver.await;
import static com.fenvanor.login.AppDriver.tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.fenvanor.login.AppDriver;
import com.qs.fenvanor.ui.main.MainActivity;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The Me tab as a signed-in user reaches it: the app's start, the main screen, then the tab's fourth button. */
public final class MeTab {
    private MeTab() {
    }

    /** Starts the app for a stored login and opens the Me tab; returns the tab's view once the user's card has loaded. */
    static View open(AppDriver app, String credential) {
        app.signedInEarlier(credential);
        return open();
    }

    /** Starts the app for the login stored earlier (AppDriver.signedInEarlier) and opens the Me tab. */
    static View open() {
        AppDriver.launch();
        return open(AppDriver.<MainActivity>next());
    }

    /** Opens the Me tab of the main screen; returns the tab's view once the user's card has loaded. */
    public static View open(MainActivity main) {
        tap(main.findViewById(com.qs.fenvanor.lite.R.id.main_menu_mine_tab));
        Fragment[] me = new Fragment[1];
        await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MineInfoFragment) me[0] = f;
            return me[0] != null && me[0].getView() != null && me[0].isResumed();
        });
        View tab = me[0].getView();
        TextView id = tab.findViewById(R.id.mTvUserId);
        await(() -> id.getText().toString().startsWith("ID: ") && !id.getText().toString().equals("ID: null"));
        return tab;
    }

    /** The tab's entry, once the user has scrolled the tab to it. */
    public static View entry(View tab, int id) {
        View entry = tab.findViewById(id);
        entry.requestRectangleOnScreen(new Rect(0, 0, entry.getWidth(), entry.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        return entry;
    }

    /** Taps the list row that shows text, scrolling it into view first (found and tapped at one moment: lists rebind as answers arrive). */
    public static void tapRow(RecyclerView list, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        int count = list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            list.scrollToPosition(i);
            // the list lays itself out on the screen, for long enough for the app's double-tap guard
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && findText(row.itemView, text) != null) {
                // tapped at once: an answer handled in between could bind this row to another entry
                AppDriver.click(row.itemView);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Waits for the condition; on time-out tells what the app asked the backend. */
    static void until(AppDriver app, BooleanSupplier condition) {
        try {
            AppDriver.await(condition);
        } catch (AssertionError e) {
            StringBuilder asked = new StringBuilder("timed out; backend calls:");
            for (BackendServer.Call call : app.backend.calls()) asked.append(' ').append(call.path).append(call.params);
            throw new AssertionError(asked.toString(), e);
        }
    }

    /** Starts of the screen class: skips other screens started on the way (e.g. by services signing out). */
    static Intent started(Class<?> screen) {
        Intent[] started = new Intent[1];
        AppDriver.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && screen.getName().equals(started[0].getComponent().getClassName()));
        return started[0];
    }

    /** The rows the list shows, laid out on a phone screen. */
    static int rows(RecyclerView list) {
        layout(list);
        return list.getChildCount();
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The next web page the app opens (its intent, without opening the screen); other screens started meanwhile are passed over. */
    static Intent nextIntent() {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getStringExtra("webview_url") != null);
        return started[0];
    }
}
