/*
 * Drives the debug chat host's splash screen under Robolectric against the backend that a new
 * ChatHomeDriver holds for each test. One test stores a login token for ChatHomeDriver.ME and then
 * taps the login button. The other taps twice and signs in afterwards. Robolectric's record of
 * started activities shows whether the chat screen opened and how many times. tearDown stops the
 * driver after every test.
 */
package com.fenvanor.chat;

import static com.fenvanor.chat.ChatHomeDriver.await;
import static com.fenvanor.chat.ChatHomeDriver.findText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fenvanor.common.CommonApplication;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.manager.LoginInfoManager;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.debug.ChatActivity;
import com.fenvanor.debug.ChatSplashActivity;
import com.netease.nimlib.ImServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The debug chat host: with a stored login, its login button opens the sessions list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class DebugChatHostJobsTest {
    private ChatHomeDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new ChatHomeDriver();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void storedLoginOpensTheSessionsList() {
        FenvanorUserInfo me = LoginInfoManager.getLoginInfo();
        // The token is issued by the driver's backend, so the saved login is one that backend
        // accepts. It is saved before the splash screen is built, so the screen starts with a
        // stored login.
        me.token = driver.backend.issueToken(ChatHomeDriver.ME);
        LoginInfoManager.saveLoginInfo(me);
        // A text message from user 30006 to ME is delivered before the chat screen exists. Finding
        // "see you" later shows that the sessions list loaded that conversation.
        ImServer.get().deliverMessage("30006", MessageBuilder.createTextMessage(ChatHomeDriver.ME, SessionTypeEnum.P2P, "see you"));

        ChatSplashActivity splash = Robolectric.buildActivity(ChatSplashActivity.class).setup().get();
        ChatHomeDriver.tap(splash.findViewById(R.id.login_btn));
        // The tap is checked through the intent Robolectric recorded. That same intent then builds
        // the ChatActivity, so any extras it carries reach the chat screen.
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started).setup().get();
        await(() -> findText(chat.getWindow().getDecorView(), "see you") != null);
    }

    @Test
    public void signingInAfterTwoLoginTapsOpensOneChatScreen() {
        ChatSplashActivity splash = Robolectric.buildActivity(ChatSplashActivity.class).setup().get();
        // no token is stored: each tap opens the sign-in screen, the user backs out once
        ChatHomeDriver.tap(splash.findViewById(R.id.login_btn));
        ChatHomeDriver.tap(splash.findViewById(R.id.login_btn));
        FenvanorUserInfo me = LoginInfoManager.getLoginInfo();
        me.token = driver.backend.issueToken(ChatHomeDriver.ME);
        LoginInfoManager.saveLoginInfo(me);
        AppRouter.getLoginService().notifyLoginInfoChanged();
        // Running the main looper's queued tasks lets the login-change notice reach the splash
        // screen before the started intents are read.
        shadowOf(Looper.getMainLooper()).idle();
        int chats = 0;
        // Drains every intent the splash screen started, in order. Intents with no component are
        // skipped by the null check, and only those naming ChatActivity are counted. Two earlier
        // taps followed by one sign-in must still give exactly one chat screen.
        for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && ChatActivity.class.getName().equals(started.getComponent().getClassName())) chats++;
        }
        assertEquals(1, chats);
    }
}
