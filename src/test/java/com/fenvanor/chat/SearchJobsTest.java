package com.fenvanor.chat;

import static com.fenvanor.chat.ChatHomeDriver.await;
import static com.fenvanor.chat.ChatHomeDriver.findText;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.fenvanor.chat.search.SearchActivity;
import com.fenvanor.common.CommonApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The search screen (/chat/search_info). */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class SearchJobsTest {
    private ChatHomeDriver driver;
    private ActivityController<SearchActivity> screen;

    @Before
    public void setUp() throws Exception {
        driver = new ChatHomeDriver();
    }

    @After
    public void tearDown() {
        if (screen != null) screen.pause().stop().destroy();
        driver.stop();
    }

    @Test
    public void personSearchListsTheServersMatchingUsers() {
        driver.backend.home.addUser("30002", "Alice", 2, "US");
        driver.backend.home.addUser("30003", "Bella", 2, "BR");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("search_type", 2);
        screen = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        View root = screen.get().getWindow().getDecorView();
        EditText input = root.findViewById(R.id.mEtSearch);
        input.setText("ali");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        await(() -> findText(root, "Alice") != null);
        assertNull(findText(root, "Bella"));
    }
}
