/*
 * Two Robolectric tests of the search screen against an in-process backend. The first seeds two
 * users, launches SearchActivity directly with search_type 2, searches "ali" and checks that only
 * Alice is listed. The second creates two groups through the HTTP API as another user, signs in,
 * and walks from the Moments tab through its Group page to the search row. It then searches "hik"
 * and checks that only Hikers shows. The shown helper walks the view tree depth first for a
 * visible TextView with exactly the given text.
 */
package com.fenvanor.chat;

import static com.fenvanor.chat.ChatHomeDriver.await;
import static com.fenvanor.chat.ChatHomeDriver.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvanor.chat.search.SearchActivity;
import com.fenvanor.common.CommonApplication;
import com.fenvanor.login.AppDriver;
import com.fenvanor.ui.titlebar.TitleBar;
import com.qs.fenvanor.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** The search screen (/chat/search_info). */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class SearchJobsTest {
    /**
     * Built before each test and stopped after it; the group test also runs its own AppDriver.
     */
    private ChatHomeDriver driver;
    /**
     * Set only by the person search test; tearDown checks for null because the group test never
     * builds it.
     */
    private ActivityController<SearchActivity> screen;

    @Before
    public void setUp() throws Exception {
        driver = new ChatHomeDriver();
    }

    @After
    public void tearDown() {
        // Pause, stop and destroy take the activity back through its lifecycle before the driver
        // stops.
        if (screen != null) screen.pause().stop().destroy();
        driver.stop();
    }

    @Test
    public void personSearchListsTheServersMatchingUsers() {
        driver.backend.home.addUser("30002", "Alice", 2, "US");
        driver.backend.home.addUser("30003", "Bella", 2, "BR");

        // With search_type 2 the screen lists users, going by the names asserted below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("search_type", 2);
        screen = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        View root = screen.get().getWindow().getDecorView();
        EditText input = root.findViewById(R.id.mEtSearch);
        input.setText("ali");
        // Firing the IME search action submits the query the way the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        await(() -> findText(root, "Alice") != null);
        // "ali" matches Alice but not Bella; this is checked only after the await, so the results
        // are already in.
        assertNull(findText(root, "Bella"));
    }

    /** The view shown with exactly this text, as the window is laid out. */
    private static View shown(View view, String text) {
        // isShown needs the view and every ancestor to be visible, so text on hidden pages is
        // skipped; the first match in child order wins.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Main screen -> Moments tab -> its Group page -> the search row: the search screen finds groups by name. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void groupSearchFromTheGroupPageListsTheMatchingGroups() throws Exception {
        AppDriver app = new AppDriver();
        try {
            for (String name : new String[]{"Hikers", "Chess club"}) {
                // Spaces become %20 so that "Chess club" forms a valid query; both groups are
                // created as user 40001 before anyone signs in.
                HttpURLConnection c = (HttpURLConnection) new URL(app.backend.baseUrl() + "/im/group/add?joinMode=0&name=" + name.replace(" ", "%20")).openConnection();
                c.setRequestProperty("Authorization", app.backend.issueToken("40001"));
                try (InputStream in = c.getInputStream()) {
                    // Reading the body completes the request; its content isn't needed.
                    in.readAllBytes();
                }
            }
            MainActivity main = app.startSignedIn("me@example.com");
            AppDriver.tap(main.findViewById(com.qs.fenvanor.lite.R.id.main_menu_moments_tab));
            View window = main.getWindow().getDecorView();
            View[] tab = new View[1];
            AppDriver.await(() -> (tab[0] = shown(window, "Group")) != null);
            while (!tab[0].hasOnClickListeners()) tab[0] = (View) tab[0].getParent();
            AppDriver.tap(tab[0]);
            View[] row = new View[1];
            // The search row is matched by its hint from the app's own string resource, not by a
            // literal.
            String hint = RuntimeEnvironment.getApplication().getString(R.string.chat_msg_home_search_tips_group);
            AppDriver.await(() -> (row[0] = shown(window, hint)) != null);
            // The tap goes to the hint's parent view, the row that opens the search screen.
            AppDriver.tap((View) row[0].getParent());
            SearchActivity search = AppDriver.next();
            // The title confirms that the Group page opened the search screen.
            assertEquals("Search", ((TitleBar) search.findViewById(R.id.tb_search)).getTitle().toString());
            EditText input = search.findViewById(R.id.mEtSearch);
            input.setText("hik");
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            View root = search.getWindow().getDecorView();
            AppDriver.await(() -> shown(root, "Hikers") != null);
            assertNull(shown(root, "Chess club"));
        } finally {
            app.stop();
        }
    }
}
