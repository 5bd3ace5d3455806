package com.fenvanor.chat;

import static com.fenvanor.chat.ChatHomeDriver.await;
import static com.fenvanor.chat.ChatHomeDriver.findText;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.fenvanor.chat.group.act.GroupDetailActivity;
import com.fenvanor.chat.group.fragment.viewmodel.TeamViewModel;
import com.fenvanor.common.CommonApplication;
import com.fenvanor.common.bean.RespResult;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The group detail screen, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class GroupScreensJobsTest {
    private static final String BOB = "30004";
    private ChatHomeDriver driver;
    private ActivityController<GroupDetailActivity> screen;

    @Before
    public void setUp() throws Exception {
        driver = new ChatHomeDriver();
        driver.backend.home.addUser(BOB, "Bob", 1, "US");
    }

    @After
    public void tearDown() {
        if (screen != null) screen.pause().stop().destroy();
        driver.stop();
    }

    @Test
    public void groupDetailShowsTheServersNameAndMembers() throws Exception {
        List<RespResult<String>> created = new ArrayList<>();
        new TeamViewModel().createGroup("Night owls", null, false).observeForever(created::add);
        await(() -> !created.isEmpty());
        String id = created.get(0).data;
        driver.as(BOB, "/im/group/joinApply?groupId=" + id);
        String teamId = JsonParser.parseString(driver.as(BOB, "/im/group/info?groupId=" + id))
                .getAsJsonObject().getAsJsonObject("data").get("imId").getAsString();

        screen = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("fenvanor_group_id", teamId)).setup();
        View root = screen.get().getWindow().getDecorView();
        await(() -> findText(root, "Night owls") != null && findText(root, "Bob") != null);
        assertTrue(findText(root, "(2/500)") != null);
    }
}
