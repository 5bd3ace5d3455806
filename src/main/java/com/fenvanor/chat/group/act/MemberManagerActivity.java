/*
 * Lists a group's members page by page and lets the user select some of them and remove them from
 * the group. groupId and groupIdentity come from intent extras, and the admin check on
 * groupIdentity sets the "type" sent with each list request. Selection is kept in two places that
 * must stay in step: the isSelect flag on each row bean and the selectedIds list, plus
 * firstSelectedNickname for the confirm text. Removal goes through a confirm dialog and the remove
 * API, then posts a MemberRemoveEventBean with from 1, drops the rows locally and reloads from
 * page 1. The activity registers with EventBus in onFirstResume and unregisters in onDestroy, and
 * meanwhile drops members named by events with from 2.
 */
package com.fenvanor.chat.group.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenvanor.chat.R;
import com.fenvanor.chat.util.group.GroupRoleChecker;
import com.fenvanor.chat.databinding.ChatActivityMemberManagerBinding;
import com.fenvanor.chat.group.adapter.MemberManagerAdapter;
import com.fenvanor.chat.group.bean.GroupMemberBean;
import com.fenvanor.chat.group.bean.MemberRemoveEventBean;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.prefs.TextFormatUtils;
import com.fenvanor.ui.base.core.KeyboardUtils;
import com.fenvanor.ui.base.core.ViewClicks;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.dialog.MyCommonIconDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
* 成员管理页面
* */
public class MemberManagerActivity extends AppActivity {
    private ChatActivityMemberManagerBinding binding;
    /**
     * Read from the "server_group_id" extra; sent with the list and remove requests and to the
     * search screen.
     */
    private String groupId;
    /**
     * One-based page number of the next list request. Every non-null response moves it on by one,
     * and a successful removal resets it to 1.
     */
    private int pageIndex = 1;
    /**
     * A response with fewer rows than this is treated as the last page.
     */
    private int pageSize = 20;
    /**
     * From the "group_identity" extra, 0 when absent.
     */
    private int groupIdentity;
    private MemberManagerAdapter adapter;
    /**
     * Ids of the selected rows. Every add first checks contains, so an id appears at most once.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * After a deselect it is reset to the first still-selected row in list order.
     */
    private String firstSelectedNickname; //成员 Selection 第一个选中name


    @Override
    protected int getLayoutId() {
        return R.layout.chat_activity_member_manager;
    }

    @Override
    public void initViews() {
        binding = ChatActivityMemberManagerBinding.bind(findViewById(R.id.member_manager_root_cl));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onFirstResume() {
        // Paired with the unregister in onDestroy, so onMsgEvent only receives events while the
        // activity exists.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        groupId = intent.getStringExtra("server_group_id");
        groupIdentity = intent.getIntExtra("group_identity",0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.listView.setLayoutManager(layoutManager);
        adapter = new MemberManagerAdapter();

        binding.listView.setAdapter(adapter);
        initEmptyViews(binding.listView);
        setupLoadMore();
        // First page, with the loading indicator shown.
        loadMembers(true);
    }
    @Override
    public void onResumeDelayed() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                GroupMemberBean.ListBean model = (GroupMemberBean.ListBean) adapter.getData().get(position);
                // A tap toggles the row. Deselecting also unchecks select-all; that setChecked
                // call is ignored by the checkbox listener because the box is not pressed.
                if(model.isSelect()){
                    selectedIds.remove(model.getId());
                    model.setSelect(false);
                    binding.selectCheckBox.setChecked(false);
                    // The "select" payload lets the adapter do a partial rebind of just this row.
                    MemberManagerActivity.this.adapter.notifyItemChanged(position,"select");
                    // Finds the new first selected name by scanning rows in list order.
                    for (int i = 0; i < MemberManagerActivity.this.adapter.getData().size(); i++) {
                        if(MemberManagerActivity.this.adapter.getData().get(i).isSelect()){
                            firstSelectedNickname = MemberManagerActivity.this.adapter.getData().get(i).getNickname();
                            break;
                        }
                    }
                }else{
                    // The contains check keeps ids unique, and the first name is set only when
                    // nothing was selected before. Selecting every row by hand does not tick
                    // select-all.
                    if(!selectedIds.contains(model.getId())){
                        if(selectedIds.size() == 0){
                            firstSelectedNickname = model.getNickname();
                        }
                        selectedIds.add(model.getId());
                    }
                    model.setSelect(true);
                    MemberManagerActivity.this.adapter.notifyItemChanged(position,"select");


                }
            }
        });

        binding.selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignores changes made in code, such as setChecked(false) after a deselect or a
                // removal, so only a real tap selects or clears all.
                if(!buttonView.isPressed()){
                    return;
                }
                // Unchecking clears every id. Checking adds the id of each loaded row not already
                // present, and the first name is taken from the first row added to an empty list.
                if(!isChecked){
                    selectedIds.clear();
                }
                for (int i = 0; i < adapter.getData().size(); i++) {
                    adapter.getData().get(i).setSelect(isChecked);
                    if(isChecked&&!selectedIds.contains(adapter.getData().get(i).getId())){
                        if(selectedIds.size() == 0){
                            firstSelectedNickname = adapter.getData().get(i).getNickname();
                        }
                        selectedIds.add(adapter.getData().get(i).getId());
                    }
                }
                // Each row's flag changed, so every row is rebound.
                adapter.notifyDataSetChanged();
            }
        });

        binding.removeIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                // The dialog opens only with at least one selected member.
                if(!selectedIds.isEmpty()){
                    showRemoveDialog();
                }
            }
        });
        binding.searchLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                Intent intent = new Intent(MemberManagerActivity.this, GroupSearchTypeActivity.class);
                // Opens the group search with type 2 for this group.
                intent.putExtra("group_search_type",2);
                intent.putExtra("server_group_id",groupId);
                startActivity(intent);
            }
        });
    }

    /**
     * Sends "type" 1 when GroupRoleChecker.isAdmin accepts groupIdentity and 0 otherwise, along
     * with pageIndex and pageSize as "page.current" and "page.size".
     */
    private void loadMembers(boolean showLoading) {
        int selectIdentity =0;
        if(GroupRoleChecker.isAdmin(groupIdentity)){
            selectIdentity = 1;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("groupId",groupId);
        params.put("page.current",pageIndex);
        params.put("page.size",pageSize);
        params.put("type",selectIdentity);

        HttpDispatcher.requestByKeyFlag(this,
                RequestBuilder.ofApi(HttpsConfig.GROUP_USER_LIST_PATH)
                        .setParams(params),showLoading, new HttpCallback<HttpData<GroupMemberBean>>() {

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        // Load more is re-enabled and marked failed so it can be retried. If
                        // nothing is loaded yet, the empty view is shown.
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                        adapter.getLoadMoreModule().loadMoreFail();
                        if(adapter.getData().size() == 0){
                            adapter.setList(null);
                            adapter.setEmptyView(emptyView);
                        }
                    }

                    @Override
                    public void onSucceed(HttpData<GroupMemberBean> result) {
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                        if(result != null){
                            // Page 1 replaces the whole list, or shows the empty view when it has
                            // no rows. Later pages only append.
                            if(pageIndex == 1){
                                if(result.getData().getList().size() > 0){
                                    adapter.setList(result.getData().getList());
                                }else{
                                    adapter.setList(null);
                                    adapter.setEmptyView(emptyView);
                                }
                            }else{
                                if(result.getData().getList().size() > 0){
                                    adapter.addData(result.getData().getList());
                                }
                            }
                            // E.g. 20 rows with pageSize 20 allows another load, while 7 rows ends
                            // loading; passing true to loadMoreEnd hides the end footer.
                            if(result.getData().getList().size() < pageSize){
                                adapter.getLoadMoreModule().loadMoreEnd(true);
                            }else{
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                            // Advances only on a non-null result, so a failed or empty response
                            // retries the same page.
                            pageIndex++;
                        }
                    }
                });
    }


    // 设置加载更多
    private void setupLoadMore() {
        // Fired by the adapter's load-more module when the list nears its end; each call requests
        // the current pageIndex without the loading indicator.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });

        // 设置加载更多样式
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // A first page that does not fill the screen does not trigger load more.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    // 加载下一页数据
    private void loadNextPage() {
        // 调用 API 加载更多数据
        loadMembers(false);
    }


    //删除选中的成员
    private void removeSelectedMembers(){
        // All selected ids go in one request, joined into the "userId" parameter.
        String memberIds = TextFormatUtils.joinToString(selectedIds);
        Map<String, Object> params = new HashMap<>();
        params.put("groupId",groupId);
        params.put("userId",memberIds);

        HttpDispatcher.requestByKeyFlagGroup(this, RequestBuilder.ofApi(HttpsConfig.GROUP_REMOVE_USER_PATH)
                .setParams(params),true, new HttpCallback<HttpData<String>>() {
            @Override
            public void onFail(int errorCode, String errorMessage) {

            }

            @Override
            public void onSucceed(HttpData<String> successData) {
                MemberRemoveEventBean eventBean = new MemberRemoveEventBean();
                eventBean.setSelectIds(selectedIds);
                // Marks the event as coming from this page; this activity's own subscriber only
                // handles from 2, so it ignores this post.
                eventBean.setFrom(1);//成员管理页面传递
                EventBus.getDefault().post(eventBean);

                // setChecked here does not reach the checkbox listener's logic because the box is
                // not pressed.
                binding.selectCheckBox.setChecked(false);
                for (int j = 0; j < selectedIds.size(); j++) {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if(TextUtils.equals(selectedIds.get(j),adapter.getData().get(i).getId())){
                            adapter.remove(adapter.getData().get(i));
                        }
                    }
                }
                // Cleared only after the event is posted and the matching rows are removed, since
                // both read this list.
                selectedIds.clear();
                if(adapter.getData().size() == 0){
                    adapter.setList(null);
                    adapter.setEmptyView(emptyView);
                }
                // Reloads from page 1 without the loading indicator, and the setList on page 1
                // replaces the list with the server's current members.
                pageIndex = 1;
                loadMembers(false);

            }
        });

    }


    private void showRemoveDialog(){
        String toastText;
        // A single selection shows only the first name. With more, the name and the count of the
        // others are shown, e.g. 3 selected gives the name and 2.
        if(selectedIds.size() == 1){
            toastText = getString(R.string.chat_remove_member_hint_two,firstSelectedNickname);
        }else{
            toastText = getString(R.string.chat_remove_member_hint_one,firstSelectedNickname,selectedIds.size()-1);
        }
        // The removal runs from the negative button listener; the positive button's listener does
        // nothing.
        new MyCommonIconDialog(this).build()
                .setTitleIcon(R.drawable.ui_icon_com_tip).setMessage(toastText)
                .setNegButtonListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        removeSelectedMembers();
                    }
                })
                .setPosButtonListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {

                    }
                })
                .show();
    }

    @Override
    public void onClick(View v) {
        ViewClicks.bindView(this,v);
    }
    @Override
    public void hideKeyboard(View view) {
        KeyboardUtils.hideKeyboard(this,view);
    }
    @Override
    public void toggleSoftInput(View view) {
        KeyboardUtils.toggleKeyboard(this,view);
    }
    @Override
    public void showKeyboard(View view) {
        KeyboardUtils.showKeyboard(this,view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every posted object on the main thread, but acts only on MemberRemoveEventBean with
     * from 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(Object object) {
        if(object == null){
            return;
        }
        if(object instanceof MemberRemoveEventBean ){
            MemberRemoveEventBean msgEvent = (MemberRemoveEventBean) object;
            if(msgEvent.getFrom() == 2){
                // walk backwards so removing an item does not skip the next one
                for (int j = adapter.getData().size() - 1; j >= 0; j--) {
                    GroupMemberBean.ListBean bean = adapter.getData().get(j);
                    if(msgEvent.getSelectIds().contains(bean.getId())){
                        // Also drops the id from selectedIds so a later removal does not resend
                        // it.
                        selectedIds.remove(bean.getId());
                        adapter.remove(bean);
                    }
                }
                // Resets the first selected name to the first remaining selected row, if any.
                for (GroupMemberBean.ListBean item : adapter.getData()) {
                    if(item.isSelect()){
                        firstSelectedNickname = item.getNickname();
                        break;
                    }
                }
            }
        }

    }
}
