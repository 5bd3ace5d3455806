/*
 * Paged list of join requests for one group, reached through the ARouter route "/chat/GroupApply".
 * onPostCreate registers the result launcher and binds the views. onFirstResume injects groupId,
 * sets up the RecyclerView and adapter, and loads the first page; onResumeDelayed adds row click
 * handling. Pages of 20 come from the join-apply-list endpoint, and the adapter's load-more module
 * fetches the next page as the user scrolls. Tapping a pending row's status icon opens
 * GroupApplyApprovalActivity, and an approved result flips that row's status to 1 in place without
 * reloading.
 */
package com.fenvanor.chat.group.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenvanor.chat.R;
import com.fenvanor.chat.databinding.ChatActivityGroupApplyListBinding;
import com.fenvanor.chat.group.adapter.GroupApplyAdapter;
import com.fenvanor.chat.group.bean.GroupApplyBean;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.navigation.AppRouter;

import java.util.HashMap;
import java.util.Map;

@Route(name = "群申请页面", path = "/chat/GroupApply")
public class GroupApplyListActivity extends AppActivity {

    private ChatActivityGroupApplyListBinding binding;
    private GroupApplyAdapter adapter;
    /**
     * 1-based number of the next page to request. It rises after each successful load and stays
     * unchanged after a failure, so a retry asks for the same page.
     */
    private int pageIndex = 1;
    private final int pageSize = 20;
    private ActivityResultLauncher<Intent> resultLauncher;
    /**
     * Filled by ARouter.inject in onFirstResume, which must run before loadApplies puts it in the
     * request.
     */
    @Autowired(name = "server_group_id", required = true)
    String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_activity_group_apply_list;
    }

    @Override
    public void onPostCreate() {
        super.onPostCreate();
        registerResultLauncher();
        View rootView = findViewById(R.id.cl_group_apply_list_root);
        binding = ChatActivityGroupApplyListBinding.bind(rootView);
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();
        ARouter.getInstance().inject(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.rvGroupApplyList.setLayoutManager(linearLayoutManager);
        adapter = new GroupApplyAdapter();
        binding.rvGroupApplyList.setAdapter(adapter);
        // Prepares the emptyView that loadApplies shows when the first page is empty or fails.
        initEmptyViews(binding.rvGroupApplyList);

        setupLoadMore();
        loadApplies(true);
    }

    @Override
    public void onResumeDelayed() {
        super.onResumeDelayed();
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                GroupApplyBean.ListBean item = (GroupApplyBean.ListBean) adapter.getData().get(position);
                if (view.getId() == R.id.item_group_apply_status_iv) {
                    // Only status 0 rows open the approval screen; once a row is set to 1, its
                    // status icon no longer does anything.
                    if (item.getStatus() == 0) {
                        Intent intent = new Intent(GroupApplyListActivity.this, GroupApplyApprovalActivity.class);
                        intent.putExtra("id", item.getId());
                        intent.putExtra("avatar", item.getAvatar());
                        intent.putExtra("remark", item.getRemark());
                        intent.putExtra("nickname", item.getNickname());
                        intent.putExtra("toId", item.getToId());
                        resultLauncher.launch(intent);
                    }
                } else if (view.getId() == R.id.item_group_apply_avatar_iv) {
                    AppRouter.openUserDetailById(item.getToId());
                }
            }
        });

    }

    private void loadApplies(boolean isRefresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("page.current", pageIndex);
        params.put("page.size", pageSize);
        HttpDispatcher.requestByKeyFlagGroup(this, RequestBuilder.ofApi(HttpsConfig.groupJoinApplyListPath).setParams(params), isRefresh, new HttpCallback<HttpData<GroupApplyBean>>() {
            @Override
            public void onSucceed(HttpData<GroupApplyBean> result) {
                // Load more is re-enabled on each success, before the end-or-complete decision
                // below.
                adapter.getLoadMoreModule().setEnableLoadMore(true);
                if (pageIndex == 1) {
                    if (result.getData().getList().size() > 0) {
                        adapter.setList(result.getData().getList());
                    } else {
                        // An empty first page clears any old rows and shows the empty view.
                        adapter.setList(null);
                        adapter.setEmptyView(emptyView);
                    }
                } else {
                    if (result.getData().getList().size() > 0) {
                        adapter.addData(result.getData().getList());
                    }
                }
                // A short page marks the end. With 45 requests, the pages bring 20, 20 and 5
                // items, so the third call ends loading; with exactly 40, a fourth request returns
                // 0 and ends it.
                if (result.getData().getList().size() < pageSize) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
                pageIndex++;
            }

            @Override
            public void onFail(int failCode, String throwable) {
                adapter.getLoadMoreModule().loadMoreFail();
                // Only a failed first-page refresh swaps in the empty view; a failed later page
                // keeps the rows already shown.
                if (pageIndex == 1 && isRefresh) {
                    adapter.setList(null);
                    adapter.setEmptyView(emptyView);
                }
            }
        });
    }

    private void setupLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // With this off, load more does not trigger when the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void loadNextPage() {
        loadApplies(false);
    }

    private void registerResultLauncher() {
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getData() != null && result.getResultCode() == RESULT_OK) {
                    int id = result.getData().getIntExtra("id", 0);
                    // Scans every row rather than stopping at the first match, so all rows sharing
                    // the id are marked, and each change is sent to the adapter with the "pass"
                    // payload.
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        GroupApplyBean.ListBean item = adapter.getData().get(i);
                        if (id == item.getId()) {
                            item.setStatus(1);
                            adapter.notifyItemChanged(i, "pass");
                        }
                    }
                }
            }
        });
    }

}
