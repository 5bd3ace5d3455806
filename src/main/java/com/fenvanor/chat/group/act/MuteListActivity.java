/*
 * Shows a paged list of group members and lets the user switch each one between muted and unmuted.
 * onFirstResume reads the group id and the caller's group identity from the intent, builds the
 * list and fetches page 1. onResumeDelayed then wires row taps and the search entry, so it expects
 * the adapter built in onFirstResume to exist already. Scrolling near the end fetches further
 * pages through the shared page counter. Mute changes posted on the EventBus as MuteListEventBean
 * patch matching rows in place.
 */
package com.fenvanor.chat.group.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenvanor.chat.R;
import com.fenvanor.chat.databinding.ChatActivityMuteListBinding;
import com.fenvanor.chat.group.adapter.GroupMuteListAdapter;
import com.fenvanor.chat.group.bean.GroupMemberBean;
import com.fenvanor.chat.group.bean.MuteListEventBean;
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
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MuteListActivity extends AppActivity {

    private ChatActivityMuteListBinding binding;

    private String groupId;

    private int groupIdentity;

    private GroupMuteListAdapter adapter;

    /**
     * Next page to request, starting at 1. It advances only after a successful response with data,
     * so a page that failed is requested again on the next load-more.
     */
    private int page = 1;
    private final int pageSize = 20;

    @Override
    public void onPostCreate() {
        // binding stays null until this runs, and both onFirstResume and onResumeDelayed
        // dereference it.
        binding = ChatActivityMuteListBinding.bind(findViewById(R.id.mute_list_root_cl));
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
        // Pairs with the register call in onFirstResume so the bus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every posted object on the main thread but acts only on MuteListEventBean; any
     * other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(Object o){
        if (o == null){
            return;
        }

        if (o instanceof MuteListEventBean){
            MuteListEventBean bean = (MuteListEventBean) o;

            if (adapter == null || adapter.getData().size() <= 0){
                return;
            }

            // Finds the first row whose member id equals the event's user id, copies the new mute
            // type onto it and rebinds only that row with the "mute" payload. Ids that are not in
            // the loaded pages are left alone.
            for (int i = 0; i < adapter.getData().size(); i++) {
                GroupMemberBean.ListBean volumesBean = adapter.getData().get(i);
                if (TextUtils.equals(bean.getUserId(), volumesBean.getId())){
                    volumesBean.setMuteType(bean.getMuteType());
                    adapter.notifyItemChanged(i, "mute");
                    return;
                }
            }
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
        return R.layout.chat_activity_mute_list;
    }

    @Override
    public void onFirstResume() {
        // Non-sticky events posted before this call are not received by this activity.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        groupId = intent.getStringExtra("server_group_id");
        // A missing identity defaults to 0, which loadMuteList passes to GroupRoleChecker.isOwner
        // to choose the request type.
        groupIdentity = intent.getIntExtra("group_identity", 0);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.listView.setLayoutManager(linearLayoutManager);
        adapter = new GroupMuteListAdapter();
        binding.listView.setAdapter(adapter);

        initEmptyViews(binding.listView);

        initLoadMore();

        // The first fetch passes true and load-more passes false. The same flag also decides
        // whether a failed first page clears the list.
        loadMuteList(true);
    }

    @Override
    public void onResumeDelayed() {
        // A child click in a row toggles mute for that row's member, using the adapter's data at
        // the tapped position.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                GroupMemberBean.ListBean volumesBean = (GroupMemberBean.ListBean) adapter.getData().get(position);
                toggleMute(volumesBean, position);
            }
        });

        binding.searchLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                Intent intent = new Intent(MuteListActivity.this, GroupSearchTypeActivity.class);
                // Search type 5 and the group id are passed on to GroupSearchTypeActivity.
                intent.putExtra("group_search_type", 5);
                intent.putExtra("server_group_id", groupId);
                startActivity(intent);
            }
        });
    }

    private void loadMuteList(boolean loading){
        // Owners request type 1 and everyone else type 0. The tab is fixed at 1, and paging uses
        // page.current and page.size.
        int type = GroupRoleChecker.isOwner(groupIdentity) ? 1 : 0;

        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("type", type);
        params.put("tab", 1);
        params.put("page.current", page);
        params.put("page.size", pageSize);

        HttpDispatcher.requestByKeyFlag(MuteListActivity.this,
                RequestBuilder.ofApi(HttpsConfig.GROUP_MEMBER_LIST)
                        .setParams(params),
                loading,
                new HttpCallback<HttpData<GroupMemberBean>>() {
                    @Override
                    public void onFail(int code, String msg) {
                        // A failed page marks load-more as failed so the footer can retry. Only a
                        // failed first fetch made with loading true also empties the list and
                        // shows the empty view.
                        adapter.getLoadMoreModule().loadMoreFail();
                        if (page == 1) {
                            if (loading) {
                                adapter.setList(null);
                                adapter.setEmptyView(emptyView);
                            }
                        }
                    }

                    @Override
                    public void onSucceed(HttpData<GroupMemberBean> data) {
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                        if (data != null) {
                            // Page 1 replaces the whole list with a copy of the returned rows, or
                            // shows the empty view when none came back. Later pages append their
                            // rows.
                            if (page == 1) {
                                if (data.getData().getList().size() > 0) {
                                    ArrayList<GroupMemberBean.ListBean> volumesBeans = new ArrayList<>(data.getData().getList());
                                    adapter.setList(volumesBeans);
                                } else {
                                    adapter.setList(null);
                                    adapter.setEmptyView(emptyView);
                                }
                            } else {
                                if (data.getData().getList().size() > 0) {
                                    adapter.addData(data.getData().getList());
                                }
                            }

                            // A short page marks the end. With pageSize 20, a page of 13 rows
                            // calls loadMoreEnd(true), while a full page of 20 calls
                            // loadMoreComplete and leaves load-more open.
                            if (data.getData().getList().size() < pageSize){
                                adapter.getLoadMoreModule().loadMoreEnd(true);
                            } else {
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }

                            page++;
                        }
                    }
                });
    }

    private void initLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                MuteListActivity.this.onLoadMore();
            }
        });

        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more fires automatically near the end of the list, but not while the first page is
        // too short to fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void onLoadMore() {
        loadMuteList(false);
    }

    private void toggleMute(GroupMemberBean.ListBean volumesBean, int position){
        // Switch between unmuted (0) and muted (1)
        int type = 0;
        // Only muteType 0 becomes 1. Any other value, not just 1, becomes 0.
        if (volumesBean.getMuteType() == 0){
            type = 1;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("muteUserId", volumesBean.getId());
        params.put("muteType", type);

        // Effectively final copy, so the callback applies the same value that was sent.
        int finalType = type;
        HttpDispatcher.requestByKeyFlagGroup(MuteListActivity.this,
                RequestBuilder.ofApi(HttpsConfig.GROUP_MEMBER_MUTE)
                        .setParams(params),
                true,
                new HttpCallback<HttpData<String>>() {
                    @Override
                    public void onFail(int code, String msg) {
                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // The row changes only after the server accepts the request; on failure
                        // nothing changes locally. The rebind uses the position captured at tap
                        // time.
                        volumesBean.setMuteType(finalType);
                        adapter.notifyItemChanged(position, "mute");
                    }
                });
    }
}
