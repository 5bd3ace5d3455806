/*
 * Lets a group manager promote members to admin and demote existing admins. Each fetched page of
 * members is split by status. Admins go to a horizontal row at the top with an n/max counter, and
 * ordinary members go to a paged vertical list where they can be selected. Selection stops once
 * the shown admins plus the selected members reach the maximum from the intent. The save button
 * sends all selected ids in one request and closes the screen on success. Admin lists posted on
 * the EventBus as SetAdminSearchEventBean are added to the top row.
 */
package com.fenvanor.chat.group.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenvanor.chat.R;
import com.fenvanor.chat.databinding.ChatActivitySetAdminBinding;
import com.fenvanor.chat.group.adapter.GroupAdminHAdapter;
import com.fenvanor.chat.group.adapter.MemberManagerAdapter;
import com.fenvanor.chat.group.bean.GroupMemberBean;
import com.fenvanor.chat.group.bean.SetAdminSearchEventBean;
import com.fenvanor.chat.util.group.GroupRoleChecker;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.ui.base.core.KeyboardUtils;
import com.fenvanor.ui.base.core.ViewClicks;
import com.fenvanor.ui.click.DebouncedClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetAdminActivity extends AppActivity {

    private ChatActivitySetAdminBinding binding;

    private String groupId;

    /**
     * Maximum admin count from the intent, defaulting to 0. It caps selection and forms the
     * denominator of the counter label.
     */
    private int maxAdmins;

    private GroupAdminHAdapter adminAdapter;
    private MemberManagerAdapter memberAdapter;

    /**
     * Members chosen for promotion, in tap order. Their ids become the userIds value in addAdmins,
     * and whether the list is empty decides if the save button is enabled.
     */
    private List<GroupMemberBean.ListBean> selectedMembers = new ArrayList<>();

    /**
     * Next member page to request. It advances only after a successful response with data, so a
     * failed page is retried on the next load-more.
     */
    private int page = 1;
    private final int pageSize = 20;

    @Override
    public void onPostCreate() {
        // binding stays null until this runs, and onFirstResume, onResumeDelayed and the event
        // handler all dereference it.
        binding = ChatActivitySetAdminBinding.bind(findViewById(R.id.set_admin_root_cl));
    }

    @Override
    public void hideKeyboard(View v) {
        KeyboardUtils.hideKeyboard(this, v);
    }

    @Override
    public void onClick(View v) {
        ViewClicks.bindView(this, v);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onFirstResume so no more events reach this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(Object o){
        if (o == null){
            return;
        }

        // Only SetAdminSearchEventBean is handled. Its admins replace an empty admin row or are
        // appended to a non-empty one.
        if (o instanceof SetAdminSearchEventBean){
            SetAdminSearchEventBean bean = (SetAdminSearchEventBean) o;

            if (adminAdapter.getData().size() == 0){
                adminAdapter.setList(bean.getAdminsDatas());
            } else {
                adminAdapter.addData(bean.getAdminsDatas());
            }

            // The counter is redrawn from the row's new size; for example, 3 admins with a max of
            // 5 show the chat_admin text followed by (3/5).
            binding.setAdminNumTv.setText(getString(R.string.chat_admin) + "(" + adminAdapter.getData().size() + "/" + maxAdmins + ")");
        }
    }

    @Override
    public void showKeyboard(View v) {
        KeyboardUtils.showKeyboard(this, v);
    }

    @Override
    public void toggleSoftInput(View v) {
        KeyboardUtils.toggleKeyboard(this, v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_activity_set_admin;
    }

    @Override
    public void onFirstResume() {
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        groupId = intent.getStringExtra("server_group_id");
        // With the default of 0, no member can ever be selected, because 0 + 0 >= 0 already meets
        // the cap.
        maxAdmins = intent.getIntExtra("group_admin_max", 0);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Admins are laid out in a horizontal row; the member list below keeps the default
        // vertical layout.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.setAdminAdminListRv.setLayoutManager(linearLayoutManager);
        adminAdapter = new GroupAdminHAdapter();
        binding.setAdminAdminListRv.setAdapter(adminAdapter);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        binding.setAdminMemberListRv.setLayoutManager(linearLayoutManager2);
        memberAdapter = new MemberManagerAdapter();
        binding.setAdminMemberListRv.setAdapter(memberAdapter);

        initEmptyViews(binding.setAdminMemberListRv);

        initLoadMore();

        loadMembers(true);
    }

    @Override
    public void onResumeDelayed() {
        // A child click in an admin cell demotes that admin through removeAdmin.
        adminAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                GroupMemberBean.ListBean volumesBean = (GroupMemberBean.ListBean) adapter.getData().get(position);
                removeAdmin(volumesBean, position);
            }
        });
        memberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                GroupMemberBean.ListBean volumesBean = (GroupMemberBean.ListBean) adapter.getData().get(position);
                // Tapping a selected member deselects it. Tapping an unselected one selects it
                // unless the cap is met. With maxAdmins 5, 3 admins shown and 2 already selected,
                // 3 + 2 >= 5, so the tap returns without changing anything.
                if (volumesBean.isSelect()) {
                    selectedMembers.remove(volumesBean);
                    volumesBean.setSelect(false);
                } else {
                    if (adminAdapter.getData().size() + selectedMembers.size() >= maxAdmins){
                        return;
                    }

                    selectedMembers.add(volumesBean);
                    volumesBean.setSelect(true);
                }

                // Save is enabled only while at least one member is selected.
                if (selectedMembers.isEmpty()){
                    binding.setAdminSaveTv.setEnabled(false);
                } else {
                    binding.setAdminSaveTv.setEnabled(true);
                }

                // Only the tapped row is rebound, with the "select" payload.
                memberAdapter.notifyItemChanged(position, "select");
            }
        });

        binding.setAdminSaveTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                // The click is debounced, and an empty selection sends no request.
                if (!selectedMembers.isEmpty()){
                    addAdmins();
                }
            }
        });

        binding.setAdminSearchCl.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                Intent intent = new Intent(SetAdminActivity.this, GroupSearchTypeActivity.class);
                // Search type 4 and the group id are passed on to GroupSearchTypeActivity.
                intent.putExtra("group_search_type", 4);
                intent.putExtra("server_group_id", groupId);
                startActivity(intent);
            }
        });
    }

    private void loadMembers(boolean loading){
        // Unlike the mute list request, this one sends only the group id and the paging values,
        // with no type or tab.
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("page.current", page);
        params.put("page.size", pageSize);

        HttpDispatcher.requestByKeyFlag(SetAdminActivity.this,
                RequestBuilder.ofApi(HttpsConfig.GROUP_MEMBER_LIST)
                        .setParams(params),
                loading,
                new HttpCallback<HttpData<GroupMemberBean>>() {
                    @Override
                    public void onFail(int code, String msg) {
                        // Load-more is re-enabled and then marked failed so the footer can retry
                        // the same page. Both lists are left as they were.
                        memberAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        memberAdapter.getLoadMoreModule().loadMoreFail();
                    }

                    @Override
                    public void onSucceed(HttpData<GroupMemberBean> data) {
                        memberAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        if (data != null) {
                            List<GroupMemberBean.ListBean> adminList = new ArrayList<>();
                            List<GroupMemberBean.ListBean> memberList = new ArrayList<>();

                            // Split each page into admins and ordinary members
                            for (int i = 0; i < data.getData().getList().size(); i++) {
                                // A row whose status passes both checks lands in both lists, and a
                                // row that passes neither is shown in neither.
                                if (GroupRoleChecker.isAdmin(data.getData().getList().get(i).getStatus())){
                                    adminList.add(data.getData().getList().get(i));
                                }

                                if (GroupRoleChecker.isMember(data.getData().getList().get(i).getStatus())){
                                    memberList.add(data.getData().getList().get(i));
                                }
                            }
                            if (page == 1) {
                                if (data.getData().getList().size() > 0) {
                                    // The admin row is set from the first page only when that
                                    // page holds admins. Later pages append to it.
                                    if (adminList.size() > 0){
                                        adminAdapter.setList(adminList);
                                    }

                                    // On page 1 the counter counts only that page's admins; for
                                    // example, 2 admins and a max of 5 show (2/5), even if the row
                                    // already held others.
                                    binding.setAdminNumTv.setText(getString(R.string.chat_admin) + "(" + adminList.size() + "/" + maxAdmins + ")");

                                    memberAdapter.setList(memberList);
                                } else {
                                    // The empty view is shown only when page 1 returned no rows at
                                    // all, not when it returned only admins.
                                    memberAdapter.setList(null);
                                    memberAdapter.setEmptyView(emptyView);
                                }
                            } else {
                                if (data.getData().getList().size() > 0) {
                                    // Later pages get the same split. Admins join the admin row
                                    // and only ordinary members are appended below.
                                    if (adminList.size() > 0){
                                        adminAdapter.addData(adminList);
                                        binding.setAdminNumTv.setText(getString(R.string.chat_admin) + "(" + adminAdapter.getData().size() + "/" + maxAdmins + ")");
                                    }
                                    memberAdapter.addData(memberList);
                                }
                            }

                            // A short page ends paging. With pageSize 20, 7 rows call
                            // loadMoreEnd(true), while exactly 20 call loadMoreComplete and keep
                            // load-more open.
                            if (data.getData().getList().size() < pageSize){
                                memberAdapter.getLoadMoreModule().loadMoreEnd(true);
                            } else {
                                memberAdapter.getLoadMoreModule().loadMoreComplete();
                            }

                            page++;
                        }
                    }
                });
    }

    // Comma-separated ids of the selected members
    private String joinSelectedIds(){
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < selectedMembers.size(); i++) {
            // A comma goes between ids but not after the last one, so ids a, b and c give "a,b,c".
            // An empty selection gives an empty string, but addAdmins is only reached when the
            // selection is non-empty.
            builder.append(i == selectedMembers.size() - 1 ? selectedMembers.get(i).getId() : selectedMembers.get(i).getId() + ",");
        }

        return builder.toString();
    }

    private void initLoadMore() {
        memberAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                SetAdminActivity.this.onLoadMore();
            }
        });

        memberAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more fires automatically near the end of the list, but not while the first page is
        // too short to fill the screen.
        memberAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void onLoadMore() {
        loadMembers(false);
    }

    private void removeAdmin(GroupMemberBean.ListBean volumesBean, int position){
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        // The single admin's id goes in userIds, the same key that addAdmins fills with a
        // comma-joined list.
        params.put("userIds", volumesBean.getId());

        HttpDispatcher.requestByKeyFlagGroup(SetAdminActivity.this,
                RequestBuilder.ofApi(HttpsConfig.GROUP_ADMIN_REMOVE)
                        .setParams(params),
                true,
                new HttpCallback<HttpData<String>>() {
                    @Override
                    public void onFail(int code, String msg) {
                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // On success the bean is removed from the admin row and the counter is
                        // redrawn from the remaining size. The demoted member is not added to the
                        // member list here, and a failure changes nothing.
                        adminAdapter.remove(volumesBean);
                        binding.setAdminNumTv.setText(getString(R.string.chat_admin) + "(" + adminAdapter.getData().size() + "/" + maxAdmins + ")");
                    }
                });
    }

    private void addAdmins(){
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        // All selected ids go out in one request as a single comma-joined string.
        params.put("userIds", joinSelectedIds());

        HttpDispatcher.requestByKeyFlagGroup(SetAdminActivity.this,
                RequestBuilder.ofApi(HttpsConfig.GROUP_ADMIN_ADD)
                        .setParams(params),
                true,
                new HttpCallback<HttpData<String>>() {
                    @Override
                    public void onFail(int code, String msg) {
                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // The screen closes only on a non-null success response. Neither list nor
                        // the selection is updated locally before finishing.
                        if (data != null) {
                            finish();
                        }
                    }
                });
    }
}
