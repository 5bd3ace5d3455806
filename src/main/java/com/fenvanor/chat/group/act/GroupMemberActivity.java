/*
 * Shows the members of one group in a paged list that is fetched 20 at a time from the group
 * member API, and either returns a picked member to the caller or opens that member's profile. The
 * calls run in a fixed order. onPostCreate binds the views. onFirstResume registers on EventBus,
 * injects the launch extras, builds the adapter and loads page 1. onResumeDelayed then attaches
 * the click listeners, and these need the adapter and binding created earlier. The pageIndex field
 * is shared by the first load and by every load-more call, and it advances only after a successful
 * response.
 */
package com.fenvanor.chat.group.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenvanor.chat.R;
import com.fenvanor.chat.util.group.GroupRoleChecker;
import com.fenvanor.chat.databinding.ChatActivityGroupMemberBinding;
import com.fenvanor.chat.group.adapter.AllGroupMemberAdapter;
import com.fenvanor.chat.group.bean.AitSearchBean;
import com.fenvanor.chat.group.bean.GroupMemberBean;
import com.fenvanor.chat.session.help.MsgHelper;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.ui.click.DebouncedClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/chat/GroupMemberAll", name = "群所有成员页面")
@SuppressWarnings("unchecked")
public class GroupMemberActivity extends AppActivity {
    /**
     * Sent as the groupId request parameter and passed on to the search screen.
     */
    @Autowired(name = "server_group_id", required = true)
    String groupId;
    /**
     * The value -2 puts the screen in selection mode, where tapping a member returns it as the
     * result. Any other value goes to GroupRoleChecker to decide whether profiles may be opened.
     */
    @Autowired(name = "group_identity", required = true)
    int groupIdentity;

    /**
     * One-based page number. It is assigned only here and incremented after each non-null
     * successful response, so a retry after a failure asks for the same page again.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private AllGroupMemberAdapter adapter;

    private ChatActivityGroupMemberBinding binding;

    /**
     * When true, the current user is filtered out of every page. It also picks adapter mode 0
     * instead of 1, changes the title and is forwarded to the search screen.
     */
    @Autowired(name = "shield_myself")
    boolean shieldMyself = false;

    /**
     * Requests page pageIndex with pageSize rows. showLoading is true only for the first load from
     * onFirstResume, and load-more calls pass false.
     */
    private void loadMembers(boolean showLoading) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("page.current", pageIndex);
        params.put("page.size", pageSize);

        HttpDispatcher.requestByKeyFlag(this,
                RequestBuilder.ofApi(HttpsConfig.GROUP_MEMBER_LIST).setParams(params),
                showLoading,
                new HttpCallback<HttpData<GroupMemberBean>>() {
                    @Override
                    public void onSucceed(HttpData<GroupMemberBean> response) {
                        // Load-more is re-enabled before the null check. A null response therefore
                        // returns without advancing pageIndex or settling the load-more state.
                        adapter.getLoadMoreModule().setEnableLoadMore(true);

                        if (response == null) {
                            return;
                        }
                        List<GroupMemberBean.ListBean> data = response.getData().getList();
                        // Page 1 replaces the whole list, and later pages are appended.
                        if (pageIndex == 1) {
                            if (data.size() > 0) {
                                // The filtered copy drops only the entries that MsgHelper reports
                                // as the current user. All other members keep their order.
                                if (shieldMyself) {
                                    List<GroupMemberBean.ListBean> filteredList = new ArrayList<>(data.size());
                                    data.forEach(member -> {
                                        if (!MsgHelper.isCurrentUser(member.getId())){
                                            filteredList.add(member);
                                        }
                                    });
                                    adapter.setList(filteredList);
                                }else {
                                    adapter.setList(data);
                                }
                            } else {
                                //为空，显示空视图
                                adapter.setList(null);
                                // An empty first page clears the list and shows emptyView.
                                // pageIndex still advances below.
                                adapter.setEmptyView(emptyView);
                            }

                        } else {
                            if (data.size() > 0) {
                                if (shieldMyself) {
                                    List<GroupMemberBean.ListBean> filteredList = new ArrayList<>(data.size());
                                    data.forEach(member -> {
                                        if (!MsgHelper.isCurrentUser(member.getId())){
                                            filteredList.add(member);
                                        }
                                    });
                                    adapter.addData(filteredList);
                                }else {
                                    adapter.addData(data);
                                }
                            }
                        }

                        // The unfiltered size decides whether more pages exist. A full page of 20
                        // that contains the current user shows 19 rows but still calls
                        // loadMoreComplete, so the next scroll asks for page 2. A page of 7 calls
                        // loadMoreEnd and further loads stop.
                        if (data.size() < pageSize) {
                            adapter.getLoadMoreModule().loadMoreEnd(true);
                        } else {
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }

                        pageIndex++;
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // A failure marks load-more as failed so it can be retried, and leaves
                        // pageIndex unchanged. The empty view replaces the list only when the
                        // initial load fails.
                        adapter.getLoadMoreModule().loadMoreFail();

                        // 第一页请求失败时，显示空视图
                        if (pageIndex == 1 && showLoading) {
                            adapter.setList(null);
                            adapter.setEmptyView(emptyView);
                        }
                    }
                });
    }

    /**
     * 初始化加载更多
     */
    private void initLoadMore() {
        // Each load-more trigger calls loadMembers(false), so later pages load without the loading
        // indicator.
        this.adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });

        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        loadMembers(false);
    }

    /**
     * 返回选中的成员（@功能）
     */
    private void returnSelectedMember(String userId, String nickname, String avatar) {
        Intent intent = new Intent();
        intent.putExtra("userId", userId);
        intent.putExtra("nickname", nickname);
        intent.putExtra("avatar", avatar);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPostCreate() {
        super.onPostCreate();
        // The binding exists only after this runs. onFirstResume and onResumeDelayed both
        // dereference it.
        binding = ChatActivityGroupMemberBinding.bind(
                findViewById(R.id.group_member_root_cl)
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onFirstResume.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(Object event) {
        if (event == null) {
            return;
        }

            if (event instanceof AitSearchBean) {
                AitSearchBean bean = (AitSearchBean) event;
                returnSelectedMember(bean.getUserId(), bean.getNickname(), bean.avatar);
            }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_activity_group_member;
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();

        EventBus.getDefault().register(this);

        // Injection must come before the code below reads shieldMyself and before loadMembers
        // sends groupId.
        ARouter.getInstance().inject(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        binding.memberList.setLayoutManager(manager);

        adapter = new AllGroupMemberAdapter(shieldMyself?0:1);
        binding.memberList.setAdapter(adapter);

        // Runs before the first load because the load callbacks show emptyView.
        initEmptyViews(binding.memberList);

        initLoadMore();

        // 加载数据
        loadMembers(true);

        if (shieldMyself){
            binding.titleBar.setTitle(getString(R.string.chat_select_gives_member_title));
        }
    }
    @Override
    public void onResumeDelayed() {
        super.onResumeDelayed();
        // The click listener is attached here and not in onFirstResume. It assumes the adapter
        // already exists.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position indexes the adapter data. With shieldMyself set, that data has the
                // current user already removed.
                GroupMemberBean.ListBean listBean = (GroupMemberBean.ListBean) adapter.getData().get(position);
                // 如果是 @ 回调模式，返回选中的成员
                if (groupIdentity == -2) {
                    returnSelectedMember(
                            listBean.getId(),
                            listBean.getNickname(),
                            listBean.getAvatar()
                    );
                    return;
                }

                if (!GroupRoleChecker.canViewMemberDetail(groupIdentity)) {
                    return;
                }

                AppRouter.openUserDetailById(listBean.getId());
            }
        });

        binding.memberSearchLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                // The search screen gets type 3 along with the same identity, group id and shield
                // flag. This activity stays registered on EventBus while it is open, so an
                // AitSearchBean posted in the meantime still finishes it.
                Intent intent = new Intent(GroupMemberActivity.this, GroupSearchTypeActivity.class);
                intent.putExtra("group_search_type", 3);
                intent.putExtra("group_identity",groupIdentity);
                intent.putExtra("server_group_id",groupId);

                if (shieldMyself){
                    intent.putExtra("shield_myself", true);
                }

                startActivity(intent);
            }
        });
    }
}
