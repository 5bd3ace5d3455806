/*
 * Serves the /chat/GroupSession route with the team session layout, and after creation places a
 * new TeamGroupFragment in that layout's container.
 */
package com.fenvanor.chat.group.act;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenvanor.chat.R;
import com.fenvanor.chat.TeamGroupFragment;
import com.fenvanor.common.base.AppActivity;

@Route(path = "/chat/GroupSession", name = "群聊主页")
public final class GroupSessionActivity extends AppActivity {
    @Override
    public void onPostCreate() {
        super.onPostCreate();

        // replace puts the fragment in place of anything already in the container, under the tag
        // TeamGroupFragment.
        getSupportFragmentManager().beginTransaction()
                .replace(
                        R.id.chat_act_team_session_root_fl,
                        TeamGroupFragment.Companion.newInstance(),
                        "TeamGroupFragment")
                .commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_activity_team_session;
    }
}
