/*
 * Shows one chat group: the team id from the intent is turned into a server group id, which drives
 * two chained requests, group info and then the first page of members. Those fill the header, the
 * announcement, the role-dependent buttons and a five-column member grid with add and remove
 * tiles. The steps depend on lifecycle order: onPostCreate binds the views, onFirstResume injects
 * the id, registers for events, starts the team lookup and builds the adapter, and onResumeDelayed
 * then wires the clicks. The request callbacks set groupId and groupIdentity, which the click
 * handlers read, and EventBus events update the announcement or drop removed members.
 */
package com.fenvanor.chat.group.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvanor.chat.databinding.ChatActivityGroupDetailBinding;
import com.fenvanor.chat.group.adapter.GroupMemberAddBinder;
import com.fenvanor.chat.group.adapter.GroupMemberBinder;
import com.fenvanor.chat.group.adapter.GroupMemberRemoveBinder;
import com.fenvanor.chat.group.bean.AnnouncementEventBean;
import com.fenvanor.chat.group.bean.GroupDetailBean;
import com.fenvanor.chat.group.bean.GroupMemberAddBean;
import com.fenvanor.chat.group.bean.GroupMemberBean;
import com.fenvanor.chat.group.bean.GroupMemberRemoveBean;
import com.fenvanor.chat.group.bean.MemberRemoveEventBean;
import com.fenvanor.chat.util.group.GroupRoleChecker;
import com.fenvanor.chat.session.help.SessionUtils;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.config.AppConstants;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.common.prefs.SuffixStripper;
import com.fenvanor.ui.base.core.KeyboardUtils;
import com.fenvanor.ui.click.ClickGuard;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.dialog.MyCommonIconDialog;
import com.fenvanor.ui.image.ImageLoader;
import com.fenvanor.ui.titlebar.TitleBar;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群详情页
 */
@Route(path = "/chat/GroupDetail", name = "群详情页面")
public class GroupDetailActivity extends AppActivity {

    /**
     * Set by the generated injector only when ARouter.inject runs in onFirstResume. It holds the
     * messaging team id and is distinct from groupId, the server id that every request uses.
     */
    @Autowired(name = "fenvanor_group_id", required = true)
    String targetGroupId;

    /**
     * Bound in onPostCreate; every later lifecycle step dereferences it, so none of them may run
     * before that binding.
     */
    private ChatActivityGroupDetailBinding binding;

    /**
     * Mixed-type adapter holding member rows plus the add and remove tiles. It is created in
     * onFirstResume, and onResumeDelayed attaches its item click listener, so onFirstResume has to
     * run first.
     */
    private BaseBinderAdapter adapter;

    /**
     * Server group id taken from the team's ext value. It stays null until the team observer
     * fires, which is why the click handlers return early while it is empty.
     */
    private String groupId;

    /**
     * Role code from GroupDetailBean.getStatus(). It stays 0 until group info loads, so role
     * checks made before then see 0.
     */
    private int groupIdentity;

    @Override
    public void onPostCreate() {
        super.onPostCreate();
        binding = ChatActivityGroupDetailBinding.bind(findViewById(com.fenvanor.chat.R.id.cl_group_detail_root));
    }

    @Override
    protected int getLayoutId() {
        return com.fenvanor.chat.R.layout.chat_activity_group_detail;
    }

    @Override
    protected boolean isFitsSystemWindows() {
        return false;
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // Opening settings without a resolved server id would start GroupSetActivity with no
        // usable group.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        Intent intent = new Intent(this, GroupSetActivity.class);
        intent.putExtra("server_group_id", groupId);
        startActivity(intent);
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();
        // Injection happens here and not in onCreate, so targetGroupId is unset until this line;
        // it has to come before fetchTeam, which reads it.
        ARouter.getInstance().inject(this);
        // Paired with the unregister in onDestroy. onMsgEvent takes every posted object and
        // filters by type.
        EventBus.getDefault().register(this);
        SessionUtils.fetchTeam(targetGroupId).observe(this, new Observer<Team>() {
            @Override
            public void onChanged(Team team) {
                // An empty ext means no server id can be derived, so the page closes instead of
                // showing blank data. Every later team change reruns the detail request.
                String ext = SessionUtils.getTeamExtValue(team);
                if (!TextUtils.isEmpty(ext)) {
                    groupId = ext;
                    loadGroupDetail(groupId);
                } else {
                    GroupDetailActivity.this.finish();
                }
            }

        });
        // Five columns fit one row exactly: 3 members plus add and remove for admins and owners, 4
        // plus add for plain members, or 5 members for any other role.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        binding.groupMemberList.setLayoutManager(gridLayoutManager);
        adapter = new BaseBinderAdapter();
        adapter.addItemBinder(GroupMemberBean.ListBean.class, new GroupMemberBinder())
                .addItemBinder(GroupMemberAddBean.class, new GroupMemberAddBinder())
                .addItemBinder(GroupMemberRemoveBean.class, new GroupMemberRemoveBinder());
        binding.groupMemberList.setAdapter(adapter);
    }

    @Override
    public void onResumeDelayed() {
        // The apply-list label and its arrow both go to onClick.
        setClickViews(binding.applyListText, binding.applyListNextIcon);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // Dispatches on the item class, because the adapter mixes three bean types.
                if (baseQuickAdapter.getData().get(position) instanceof GroupMemberBean.ListBean) {
                    //有管理权限时可查看用户信息
                    if (GroupRoleChecker.canManage(groupIdentity)) {
                        GroupMemberBean.ListBean memberBean = (GroupMemberBean.ListBean) baseQuickAdapter.getData().get(position);
                        AppRouter.openUserDetailById(memberBean.getId());
                    }
                } else if (baseQuickAdapter.getData().get(position) instanceof GroupMemberAddBean) {
                    AppRouter.openInviteFriends(groupId);
                } else if (baseQuickAdapter.getData().get(position) instanceof GroupMemberRemoveBean) {
                    Intent intent = new Intent(GroupDetailActivity.this, MemberManagerActivity.class);
                    intent.putExtra("server_group_id", groupId);
                    // Passes the role so the member manager knows what the viewer is allowed to
                    // do.
                    intent.putExtra("group_identity", groupIdentity);
                    startActivity(intent);
                }
            }
        });
        binding.disbandGroupButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                showDisbandDialog();
            }
        });

        binding.reportButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                if (TextUtils.isEmpty(groupId)) {
                    return;
                }
                Intent intent = new Intent(GroupDetailActivity.this, GroupReportActivity.class);
                intent.putExtra("server_group_id", groupId);
                startActivity(intent);
            }
        });
        binding.leaveGroupButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                if (TextUtils.isEmpty(groupId)) {
                    return;
                }
                showLeaveDialog();
            }
        });
        binding.viewAllText.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                if (TextUtils.isEmpty(groupId)) {
                    return;
                }
                AppRouter.openGroupMembers(groupId, groupIdentity);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any navigation happens.
        if (ClickGuard.isFastClick()) {
            return;
        }
        int viewId = view.getId();
        if (viewId == com.fenvanor.chat.R.id.tv_group_detail_apply_list || viewId == com.fenvanor.chat.R.id.iv_group_detail_apply_list_next) {
            if (TextUtils.isEmpty(groupId)) {
                return;
            }
            // Hides the pending-application dot before leaving, so it is already gone when the
            // user returns.
            binding.applyListHaveView.setVisibility(View.GONE);
            AppRouter.openGroupApply(groupId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(Object object) {
        if (object == null) {
            return;
        }
        if (object instanceof AnnouncementEventBean) {
            AnnouncementEventBean announcementEventBean = (AnnouncementEventBean) object;
            binding.announcementContent.setText(announcementEventBean.getAnnouncement());
        } else if (object instanceof MemberRemoveEventBean) {
            //删除群成员
            MemberRemoveEventBean memberRemoveEventBean = (MemberRemoveEventBean) object;
            // Only removals with origin 1 touch the grid; other origins are ignored.
            if (memberRemoveEventBean.getFrom() == 1) {
                // 倒序遍历，移除后不会跳过下一项
                for (int i = adapter.getData().size() - 1; i >= 0; i--) {
                    if (adapter.getData().get(i) instanceof GroupMemberBean.ListBean) {
                        //判断是不是在移除的id中有这个人
                        if (memberRemoveEventBean.getSelectIds().contains(((GroupMemberBean.ListBean) adapter.getData().get(i)).getId())) {
                            // Removes by object, not by index, so the current item is the one
                            // removed.
                            adapter.remove(adapter.getData().get(i));
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks for the group info of the given server id. On success it fills the header, records the
     * role, sets button visibility and then chains the member request.
     */
    private void loadGroupDetail(String groupId) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        HttpDispatcher.requestByKeyFlag(this, RequestBuilder.ofApi(HttpsConfig.groupInfoPath).setParams(params), true, new HttpCallback<HttpData<GroupDetailBean>>() {
            @Override
            public void onSucceed(HttpData<GroupDetailBean> data) {
                if (data != null) {
                    GroupDetailBean groupDetailBean = data.getData();
                    //icon
                    ImageLoader.loadImageIfNotEmpty(GroupDetailActivity.this, groupDetailBean.getIcon(), binding.avatarImage);
                    //背景
                    String backgroundIcon = SuffixStripper.stripDtSuffix(groupDetailBean.getIcon()) + AppConstants.blurImageParams;
                    ImageLoader.loadImageIfNotEmpty(GroupDetailActivity.this, backgroundIcon, binding.topBackgroundImage);
                    //群名称
                    binding.groupNameText.setText(groupDetailBean.getName());

                    // Shows the messaging id, not the server groupId.
                    binding.groupIdText.setText("ID: " + groupDetailBean.getImId());

                    //群公告
                    if (!TextUtils.isEmpty(groupDetailBean.getAnnouncement())) {
                        binding.announcementContent.setText(groupDetailBean.getAnnouncement());
                    }
                    //用户在群中的身份
                    groupIdentity = groupDetailBean.getStatus();

                    // Owners get only the disband action; everyone else gets report and leave.
                    if (GroupRoleChecker.isOwner(groupDetailBean.getStatus())) {
                        //只显示解散群
                        binding.disbandGroupButton.setVisibility(View.VISIBLE);
                        binding.reportButton.setVisibility(View.GONE);
                        binding.leaveGroupButton.setVisibility(View.GONE);
                    } else {
                        //显示举报群，退出群
                        binding.disbandGroupButton.setVisibility(View.GONE);
                        binding.reportButton.setVisibility(View.VISIBLE);
                        binding.leaveGroupButton.setVisibility(View.VISIBLE);
                    }

                    if (GroupRoleChecker.canManage(groupDetailBean.getStatus())) {
                        //有管理权限时显示入群申请入口
                        binding.applyGroup.setVisibility(View.VISIBLE);
                        //有待处理的申请时显示提示
                        if (groupDetailBean.getApplyCount() > 0) {
                            binding.applyListHaveView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        binding.applyGroup.setVisibility(View.GONE);
                        binding.applyListHaveView.setVisibility(View.GONE);
                    }

                    // For example, 12 members of a 200 limit shows "(12/200)".
                    binding.memberNumText.setText("(" + groupDetailBean.getCount() + "/" + groupDetailBean.getMaxCount() + ")");
                    // Members load only after the detail request, because the role decides how
                    // many to show and which tiles to add.
                    loadGroupMembers(groupId, groupDetailBean.getStatus());
                }
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
    }

    /**
     * Requests page 1 with 10 members and shows only as many as the role allows. For example, an
     * owner whose request returns 10 members sees 3 of them plus add and remove.
     */
    private void loadGroupMembers(String groupId, int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("page.current", 1);
        params.put("page.size", 10);
        HttpDispatcher.requestByKeyFlag(this, RequestBuilder.ofApi(HttpsConfig.groupUserListPath).setParams(params), true, new HttpCallback<HttpData<GroupMemberBean>>() {
            @Override
            public void onSucceed(HttpData<GroupMemberBean> data) {
                if (data != null) {
                    //根据身份确定展示的成员数量，剩余位置留给添加、删除按钮
                    int memberSize = 0;
                    if (GroupRoleChecker.isAdmin(status) || GroupRoleChecker.isOwner(status)) {
                        memberSize = 3;
                    } else if (GroupRoleChecker.isMember(status)) {
                        memberSize = 4;
                    } else {
                        memberSize = 5;
                    }
                    List<GroupMemberBean.ListBean> memberBeans = new ArrayList<>();
                    // Copies the first memberSize entries; if the server returns fewer, the grid
                    // has fewer member cells.
                    for (int i = 0; i < data.getData().getList().size(); i++) {
                        if (i < memberSize) {
                            memberBeans.add(data.getData().getList().get(i));
                        }
                    }
                    // setList replaces the old contents, so a repeated load does not duplicate the
                    // tiles.
                    adapter.setList(memberBeans);
                    //添加和删除成员
                    if (GroupRoleChecker.isAdmin(status) || GroupRoleChecker.isOwner(status)) {
                        List<GroupMemberAddBean> addBeans = new ArrayList<>();
                        addBeans.add(new GroupMemberAddBean());
                        adapter.addData(addBeans);
                        List<GroupMemberRemoveBean> removeBeans = new ArrayList<>();
                        removeBeans.add(new GroupMemberRemoveBean());
                        adapter.addData(removeBeans);
                    } else if (GroupRoleChecker.isMember(status)) {
                        List<GroupMemberAddBean> addBeans = new ArrayList<>();
                        addBeans.add(new GroupMemberAddBean());
                        adapter.addData(addBeans);
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
    }

    /**
     * 解散群
     */
    private void disbandGroup() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        HttpDispatcher.requestByKeyFlagGroup(this, RequestBuilder.ofApi(HttpsConfig.groupRemovePath).setParams(params), true, new HttpCallback<HttpData<String>>() {
            @Override
            public void onSucceed(HttpData<String> data) {
                // The group screen is left behind once the user no longer belongs to the group.
                AppRouter.openMain();
                GroupDetailActivity.this.finish();
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
    }

    /**
     * 退出群
     */
    private void leaveGroup() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        HttpDispatcher.requestByKeyFlagGroup(this, RequestBuilder.ofApi(HttpsConfig.groupExitPath).setParams(params), true, new HttpCallback<HttpData<String>>() {
            @Override
            public void onSucceed(HttpData<String> data) {
                AppRouter.openMain();
                GroupDetailActivity.this.finish();
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
    }

    /**
     * Confirmation dialog in which the negative button runs disbandGroup, while the positive
     * button's listener has an empty body.
     */
    private void showDisbandDialog() {
        new MyCommonIconDialog(GroupDetailActivity.this).build()
                .setTitle(getString(com.fenvanor.chat.R.string.chat_double_confirm))
                .setMessage(getString(com.fenvanor.chat.R.string.chat_disband_group_hint))
                .setNegButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        disbandGroup();
                    }
                })
                .setPosButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .show();
    }

    /**
     * Same dialog pattern with a tip icon; the negative button runs leaveGroup.
     */
    private void showLeaveDialog() {
        new MyCommonIconDialog(GroupDetailActivity.this).build()
                .setTitleIcon(com.fenvanor.chat.R.drawable.ui_icon_com_tip)
                .setMessage(getString(com.fenvanor.chat.R.string.chat_want_leave_group_chat))
                .setNegButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        leaveGroup();
                    }
                })
                .setPosButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this call EventBus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void hideKeyboard(View view) {
        // All three keyboard hooks delegate to KeyboardUtils with this activity.
        KeyboardUtils.hideKeyboard(this, view);
    }

    @Override
    public void showKeyboard(View view) {
        KeyboardUtils.showKeyboard(this, view);
    }

    @Override
    public void toggleSoftInput(View view) {
        KeyboardUtils.toggleKeyboard(this, view);
    }
}
