/*
 * Checks that the friends screen lists only mutual follows. The backend gets two users; the
 * signed-in user follows both, and only one follows back. The follows go straight to the backend
 * through driver.as, under each user's identity, before the screen is built, so the screen's first
 * load already sees them.
 */
package com.fenvanor.chat;

import static com.fenvanor.chat.ChatHomeDriver.ME;
import static com.fenvanor.chat.ChatHomeDriver.await;
import static com.fenvanor.chat.ChatHomeDriver.findText;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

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

/** The friends list (/chat/my_friends): the users who follow the signed-in user back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class FriendsJobsTest {
    private ChatHomeDriver driver;
    private ActivityController<MyFriendsActivity> screen;

    @Before
    public void setUp() throws Exception {
        driver = new ChatHomeDriver();
    }

    @After
    public void tearDown() {
        // Only a test that built the screen has one to end; pause, stop and destroy run in
        // lifecycle order.
        if (screen != null) screen.pause().stop().destroy();
        driver.stop();
    }

    @Test
    public void friendsListShowsOnlyUsersWhoFollowBack() throws Exception {
        driver.backend.home.addUser("30002", "Alice", 2, "US");
        driver.backend.home.addUser("30003", "Bella", 2, "BR");
        // Alice (30002) and ME follow each other. Bella (30003) is followed only by ME, so Bella
        // is the user the list must leave out.
        driver.as(ME, "/user/follow/collect?followedUserId=30002&status=1");
        driver.as("30002", "/user/follow/collect?followedUserId=" + ME + "&status=1");
        driver.as(ME, "/user/follow/collect?followedUserId=30003&status=1");

        screen = Robolectric.buildActivity(MyFriendsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFriendsActivity.class)).setup();
        View root = screen.get().getWindow().getDecorView();
        await(() -> findText(root, "Alice") != null);
        // Bella is checked only after Alice appears, so a list that is still loading cannot pass
        // this check.
        assertNull(findText(root, "Bella"));
    }
}
