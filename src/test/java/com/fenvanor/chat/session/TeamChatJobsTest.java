package com.fenvanor.chat.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvanor.chat.R;
import com.fenvanor.chat.adapter.msg.MessageAdapter;
import com.fenvanor.chat.session.fragment.TeamMsgFragment;
import com.fenvanor.common.CommonApplication;
import com.fenvanor.common.bean.FenvanorUserInfo;
import com.fenvanor.common.bean.RespResult;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.login.AppDriver;
import com.fenvanor.login.UserInfoManager;
import com.netease.nimlib.ImServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.team.model.Team;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.http.NetworkManager;

import java.util.List;

/** The team chat screen (MsgActivity hosting TeamMsgFragment for session_type 2), with ImServer playing the team. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class TeamChatJobsTest {
    private AppDriver driver;

    @Before
    public void start() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stop() {
        driver.stop();
    }

    private static MessageAdapter list(MsgActivity activity) {
        return (MessageAdapter) ((RecyclerView) activity.findViewById(R.id.chat_frag_msg_rv)).getAdapter();
    }

    @Test
    public void teamChatShowsTheTeamsMessagesAndSendsTypedTextToTheTeam() {
        NetworkManager.getInstance().setHeader("Authorization", driver.backend.issueToken("tc-a1"));
        FenvanorUserInfo me = new FenvanorUserInfo();
        me.id = "tc-a1";
        UserInfoManager.getInstance().setUserInfo(me);
        ImServer.get().registerAccount("tc-a1", "tok-tc-a1");
        RespResult<?>[] result = new RespResult[1];
        AppRouter.getNimService().fetchImToken("tc-a1", "tok-tc-a1").observeForever(r -> result[0] = r);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(result[0].mIsSuccess);
        Team team = new Team("tc-t1", "Hikers", "tc-b1");
        team.setMyTeam(true);
        team.setMemberCount(3);
        ImServer.get().putTeam(team);
        ImServer.get().deliverMessage("tc-b1", MessageBuilder.createTextMessage("tc-t1", SessionTypeEnum.Team, "hello team"));
        ImServer.get().deliverMessage("tc-c1", MessageBuilder.createTextMessage("tc-t2", SessionTypeEnum.Team, "other team"));

        AppRouter.openP2PChatGroupType("tc-t1", 0);
        MsgActivity activity = AppDriver.next();
        AppDriver.await(() -> list(activity) != null && list(activity).getDataSize() == 1);
        assertEquals("hello team", list(activity).getItem(0).getContent());
        AppDriver.await(() -> "Hikers".contentEquals(((android.widget.TextView) activity.findViewById(R.id.chat_frag_msg_team_nickname_tv)).getText()));

        AppDriver.type(activity, R.id.chat_frag_msg_input_edt, "hi all");
        AppDriver.tap(activity, R.id.chat_frag_input_send_iv);
        List<IMMessage> stored = NIMClient.getService(MsgService.class).queryMessageListExBlock(
                MessageBuilder.createEmptyMessage("tc-t1", SessionTypeEnum.Team, Long.MAX_VALUE), QueryDirectionEnum.QUERY_OLD, 10, true);
        IMMessage sent = stored.get(stored.size() - 1);
        assertEquals("hi all", sent.getContent());
        assertEquals(MsgDirectionEnum.Out, sent.getDirect());
        assertEquals(2, list(activity).getDataSize());
    }
}
