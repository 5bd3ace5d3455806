/*
 * Exercises group features of the chat module against the driver's backend: creating a group
 * through TeamViewModel, the group list fragment, approving a join request, muting a member from
 * the member card, saving an announcement and the member list's gender label. Each test gets a new
 * ChatHomeDriver and a user Bob. Other users act by calling the backend directly through
 * driver.as, and outcomes are read back from the group info endpoint or from the screens. Every
 * activity opened through open is kept in screens so tearDown can destroy it before the driver
 * stops.
 */
package com.fenvanor.chat;

import static com.fenvanor.chat.ChatHomeDriver.ME;
import static com.fenvanor.chat.ChatHomeDriver.await;
import static com.fenvanor.chat.ChatHomeDriver.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenvanor.chat.group.act.GroupApplyListActivity;
import com.fenvanor.chat.group.fragment.GroupListFragment;
import com.fenvanor.chat.group.fragment.TeamManagerFragment;
import com.fenvanor.chat.group.fragment.viewmodel.TeamViewModel;
import com.fenvanor.common.CommonApplication;
import com.fenvanor.common.bean.RespResult;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.ImServer;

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

/** Groups: creating one, the group list, join requests and a member's admin card, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplication.class)
public class GroupJobsTest {
    private static final String BOB = "30004";
    private ChatHomeDriver driver;
    /**
     * Every controller that open builds is kept here so tearDown can pause, stop and destroy each
     * one. Screens made by host go in too, since host opens its activity through open.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        driver = new ChatHomeDriver();
        driver.backend.home.addUser(BOB, "Bob", 1, "US");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        driver.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        await(() -> true);
        return controller.get();
    }

    private View host(Fragment fragment) {
        // A bare FragmentActivity built from an empty intent is the host. commitNow adds the
        // fragment synchronously, so its views are in the decor view when this returns.
        FragmentActivity activity = open(FragmentActivity.class, new Intent());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity.getWindow().getDecorView();
    }

    /** Creates a group as the create dialog does and returns the server's group id. */
    private String createGroup(String name, boolean needApply) {
        List<RespResult<String>> result = new ArrayList<>();
        // observeForever adds each posted result to the list, and the wait ends on the first one.
        // A failed creation stops the test at the assertion instead of returning an id.
        new TeamViewModel().createGroup(name, null, needApply).observeForever(result::add);
        await(() -> !result.isEmpty());
        assertTrue(result.get(0).mIsSuccess);
        return result.get(0).data;
    }

    private JsonObject info(String userId, String groupId) throws Exception {
        // driver.as returns the raw response body. Only its data object is returned; it carries
        // fields such as status, imId and announcement that the tests read.
        return JsonParser.parseString(driver.as(userId, "/im/group/info?groupId=" + groupId)).getAsJsonObject().getAsJsonObject("data");
    }

    @Test
    public void createdGroupShowsInTheGroupListWithOthersGroups() throws Exception {
        // Bob's group is created first, so the list must show a group the signed-in user does not
        // own next to the one created here.
        driver.as(BOB, "/im/group/add?name=Hikers&joinMode=0");
        String id = createGroup("Night owls", false);
        // The tests read status 1 for the creator here, -1 for an applicant waiting on approval
        // and 0 once approved.
        assertEquals(1, info(ME, id).get("status").getAsInt());

        View root = host(new GroupListFragment());
        await(() -> findText(root, "Night owls") != null && findText(root, "Hikers") != null);
    }

    @Test
    public void ownerApprovesAJoinRequestFromTheRequestList() throws Exception {
        String id = createGroup("Book club", true);
        // Book club needs approval, so Bob's request leaves him pending. The remark's %20 is a
        // URL-encoded space, which gives "let me in" on the approval screen.
        driver.as(BOB, "/im/group/joinApply?groupId=" + id + "&remark=let%20me%20in");
        assertEquals(-1, info(BOB, id).get("status").getAsInt());

        GroupApplyListActivity list = open(GroupApplyListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupApplyListActivity.class).putExtra("server_group_id", id));
        View root = list.getWindow().getDecorView();
        await(() -> findText(root, "Bob") != null);
        // The status icon sits in the same row as Bob's name, so the name view's parent is
        // searched for it.
        View row = (View) findText(root, "Bob").getParent();
        ChatHomeDriver.tap(row.findViewById(R.id.item_group_apply_status_iv));

        // The next started activity is read from the application's shadow rather than the list
        // activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity approval = open(com.fenvanor.chat.group.act.GroupApplyApprovalActivity.class, next);
        assertTrue(findText(approval.getWindow().getDecorView(), "let me in") != null);
        ChatHomeDriver.tap(approval.findViewById(R.id.tv_group_apply_approval_pass));
        await(() -> {
            // info throws a checked exception, which the lambda cannot pass on, so any failure is
            // rethrown as an AssertionError.
            try {
                return info(BOB, id).get("status").getAsInt() == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void ownerMutesAMemberFromTheMemberCard() throws Exception {
        String id = createGroup("Chess", false);
        driver.as(BOB, "/im/group/joinApply?groupId=" + id);
        // The mute state is read from the IM team, so the member card is given the group's imId,
        // not the server group id.
        String teamId = info(ME, id).get("imId").getAsString();

        View root = host(TeamManagerFragment.Companion.newInstance(teamId, BOB));
        await(() -> findText(root, getString(R.string.chat_mute)) != null);
        // The tap goes to the mute label's parent view.
        ChatHomeDriver.tap((View) findText(root, getString(R.string.chat_mute)).getParent());
        await(() -> ImServer.get().getTeamMember(teamId, BOB).isMute());
    }

    @Test
    public void announcementSavedByTheOwnerReachesTheGroup() throws Exception {
        String id = createGroup("Runners", false);
        driver.as(BOB, "/im/group/joinApply?groupId=" + id);
        Activity edit = open(com.fenvanor.chat.group.act.GroupAnnouncementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.fenvanor.chat.group.act.GroupAnnouncementActivity.class)
                        .putExtra("server_group_id", id).putExtra("type", 0));
        ((android.widget.EditText) edit.findViewById(R.id.group_announcement_content_et)).setText("  Meet at 7 on Sunday ");
        // The text was entered with spaces around it, and the check expects "Meet at 7 on Sunday",
        // so saving must trim it. The read waits until the edit screen is finishing.
        ChatHomeDriver.tap(edit.findViewById(R.id.group_announcement_save_tv));
        await(edit::isFinishing);
        assertEquals("Meet at 7 on Sunday", info(BOB, id).get("announcement").getAsString());
    }

    @Test
    public void memberListShowsTheGenderAMemberSet() throws Exception {
        backend.LoginRoutes.Account cal = driver.backend.login.addAccount("cal@example.com", "abc123");
        // Cal sets gender 1 through the user edit endpoint before joining, so the member list
        // loads it with the member.
        driver.as(cal.id, "/user/user/edit?gender=1");
        String id = createGroup("Climbers", false);
        driver.as(cal.id, "/im/group/joinApply?groupId=" + id);

        // the member list the group detail's "view all" opens (route /chat/GroupMemberAll)
        Activity members = open(com.fenvanor.chat.group.act.GroupMemberActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.fenvanor.chat.group.act.GroupMemberActivity.class)
                        .putExtra("server_group_id", id).putExtra("group_identity", 1));
        View root = members.getWindow().getDecorView();
        await(() -> findText(root, cal.nickname) != null);
        View row = (View) findText(root, cal.nickname).getParent();
        while (row.findViewById(R.id.group_member_all_item_sex_gv) == null) row = (View) row.getParent();
        // The test expects gender 1 to show as the male sign U+2642, followed by a space and 20.
        assertEquals("\u2642 20", ((android.widget.TextView) row.findViewById(R.id.group_member_all_item_sex_gv)).getText().toString());
    }

    /**
     * Resolves a string resource through the test application, so the mute label is matched by the
     * text the app shows.
     */
    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
