/*
 * Searches one group's people or recent contacts by a typed keyword, then acts on the results,
 * with the mode picked by the "group_search_type" intent extra: 1 invite candidates, 2 removable
 * members, 3 all members, 4 admin candidates, 5 mute list, 6 recent single chats to invite.
 * initData reads the extras and attaches the one adapter for that mode to the shared result list,
 * and bindEvents wires the search key, invite/save button, select-all checkbox and remove icon.
 * performSearch resets paging and calls the mode's loader, while the adapters' load-more hook
 * calls reloadData for later pages. Each paged loader shares page, pageSize and keyword and
 * advances page only on success. Selections collect in selectedIds or selectedAdmins and are sent
 * by the invite, remove or set-admin requests, whose results are posted on EventBus.
 */
package com.fenvanor.chat.group.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fenvanor.chat.R;
import com.fenvanor.chat.adapter.MsgForwardAdapter;
import com.fenvanor.chat.bean.ForwardItemData;
import com.fenvanor.chat.databinding.ChatActivityGroupSearchTypeBinding;
import com.fenvanor.chat.group.adapter.AllGroupMemberAdapter;
import com.fenvanor.chat.group.adapter.GroupMuteListAdapter;
import com.fenvanor.chat.group.adapter.MemberListAdapter;
import com.fenvanor.chat.group.adapter.MemberManagerAdapter;
import com.fenvanor.chat.group.bean.AitSearchBean;
import com.fenvanor.chat.group.bean.GroupMemberBean;
import com.fenvanor.chat.group.bean.MemberBean;
import com.fenvanor.chat.group.bean.MemberRemoveEventBean;
import com.fenvanor.chat.group.bean.MuteListEventBean;
import com.fenvanor.chat.group.bean.SetAdminSearchEventBean;
import com.fenvanor.chat.util.group.GroupRoleChecker;
import com.fenvanor.chat.session.fragment.MsgForwardViewModel;
import com.fenvanor.chat.session.help.MsgHelper;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.RespResult;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.ui.base.core.KeyboardUtils;
import com.fenvanor.common.prefs.TextFormatUtils;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.ui.base.core.KeyboardUtils;
import com.fenvanor.ui.base.core.ViewClicks;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.titlebar.TitleBar;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paging state, search keyword and selections are fields so that the first search, every load-more
 * page and the submit actions all read the same values.
 */
public class GroupSearchTypeActivity extends AppActivity {

    private ChatActivityGroupSearchTypeBinding binding;

    /**
     * Mode chosen in initData; 0 (the default when the extra is absent) attaches no adapter, so
     * neither performSearch nor reloadData loads anything.
     */
    private int searchType = 0;
    /**
     * Next page to request, starting at 1; performSearch and a successful removal reset it to 1,
     * and each loader increments it only after a successful response.
     */
    private int page = 1;
    /**
     * Page size sent to the server and also the threshold that decides whether more pages exist,
     * since a response shorter than this ends load-more.
     */
    private int pageSize = 10;
    /**
     * Caller's role from "group_identity"; only the all-members mode reads it, to choose between
     * opening a profile and returning an @-mention pick.
     */
    private int identity = 0;

    private MemberListAdapter memberListAdapter;
    private String keyword;
    private MemberManagerAdapter managerAdapter;
    /**
     * Ids chosen in modes 1, 2 and 6; the click handlers check contains before adding, so an id
     * appears at most once even if the same row is toggled repeatedly.
     */
    private final List<String> selectedIds = new ArrayList<>();
    private AllGroupMemberAdapter allMemberAdapter;
    private String groupId;
    private MemberManagerAdapter adminAdapter;
    /**
     * Whole row beans chosen in the admin mode, kept as objects so the SetAdminSearchEventBean can
     * carry the full entries back to its receiver.
     */
    private List<GroupMemberBean.ListBean> selectedAdmins = new ArrayList<>();
    /**
     * When true, the all-members loader drops the current user from each page before display.
     */
    private boolean shieldMyself;
    private GroupMuteListAdapter muteListAdapter;
    private MsgForwardAdapter forwardAdapter;
    private MsgForwardViewModel forwardViewModel;

    /**
     * Joins the ids of selectedAdmins with commas and no trailing separator: admins "a", "b", "c"
     * give "a,b,c", one admin gives "a", and an empty list gives an empty string.
     */
    private String joinSelectedIds() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < selectedAdmins.size(); i++) {
            if (i == selectedAdmins.size() - 1) {
                stringBuilder.append(selectedAdmins.get(i).getId());
            } else {
                stringBuilder.append(selectedAdmins.get(i).getId());
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Shared load-more setup for the paged adapters: scrolling near the end calls reloadData,
     * which requests the current value of page for the active mode.
     */
    private void setLoadMore(BaseQuickAdapter baseQuickAdapter) {
        baseQuickAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                reloadData();
            }
        });
        // With auto load enabled but load-more disabled when the first page does not fill the
        // screen, a short result list never triggers an extra request on its own.
        baseQuickAdapter.getLoadMoreModule().setAutoLoadMore(true);
        baseQuickAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * Sends every id in selectedIds with the group id; modes 1 and 6 both use it, so in mode 6 the
     * ids are the chat session ids picked in the forward list. On success it shows a toast and
     * closes the screen.
     */
    private void inviteMembers() {
        String ids = TextFormatUtils.join(selectedIds);
        Map<String, Object> params = new HashMap<>();
        params.put("userIds", ids);
        params.put("groupId", groupId);

        HttpDispatcher.requestByKeyFlagGroup(
                this,
                RequestBuilder.ofApi(HttpsConfig.GROUP_INVITE)
                        .setParams(params), true, new HttpCallback<HttpData<String>>(){
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        ToastUtils.showToast(getString(R.string.chat_invite_success));
                        finish();
                    }
                }
        );

    }

    /**
     * Load-more entry point: calls the current mode's loader with false, so the later-page request
     * uses the non-initial flag. Mode 6 has no branch because the recent-contact search is not
     * paged.
     */
    private void reloadData() {
        if (searchType == 1) {
            loadMembers(false);
        } else if (searchType == 2) {
            loadManagers(false);
        } else if (searchType == 3) {
            loadGroupMembers(false);
        } else if (searchType == 4) {
            loadAdminList(false);
        } else if (searchType == 5) {
            loadMuteList(false);
        }
    }

    /**
     * Flips one member's mute state: a muteType of 0 is sent as 1, and any other value, such as 1
     * or 2, is sent as 0. The row and listeners are updated only after the server accepts the
     * change.
     */
    private void toggleMute(GroupMemberBean.ListBean bean, int position) {
        int mute = 0;
        if (bean.getMuteType() == 0) {
            mute = 1;
        } else {
            mute = 0;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("muteUserId", bean.getId());
        params.put("muteType", mute);
        // The anonymous callback can only capture an effectively final local, and mute is
        // reassigned above, so its value is copied here.
        int finalMute = mute;

        HttpDispatcher.requestByKeyFlagGroup(
                this,
                RequestBuilder.ofApi(HttpsConfig.GROUP_MUTE)
                        .setParams(params), true, new HttpCallback<HttpData<String>>(){
                    @Override
                    public void onFail(int code, String message) {

                    }

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // Updating the bean before notifyItemChanged lets the "mute" payload
                        // redraw just that row with the new state, and the posted
                        // MuteListEventBean carries the same value and user id to subscribers.
                        bean.setMuteType(finalMute);
                        muteListAdapter.notifyItemChanged(position, "mute");
                        MuteListEventBean muteListEventBean = new MuteListEventBean();
                        muteListEventBean.setMuteType(finalMute);
                        muteListEventBean.setUserId(bean.getId());
                        EventBus.getDefault().post(muteListEventBean);
                    }
                }
        );
    }

    /**
     * Removes every id in selectedIds from the group in one request, sending them joined into the
     * single "userId" parameter.
     */
    private void removeMembers() {
        String ids = TextFormatUtils.join(selectedIds);
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("userId", ids);

        HttpDispatcher.requestByKeyFlagGroup(
                this,
                RequestBuilder.ofApi(HttpsConfig.GROUP_REMOVE_MEMBERS)
                        .setParams(params), true, new HttpCallback<HttpData<String>>(){
                    @Override
                    public void onFail(int code, String message) {

                    }

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // The event gets the selectedIds list itself and from value 2, before the
                        // list is cleared further down.
                        MemberRemoveEventBean bean = new MemberRemoveEventBean();
                        bean.setSelectIds(selectedIds);
                        bean.setFrom(2);
                        EventBus.getDefault().post(bean);
                        // Unchecking select-all here is programmatic, so its listener returns
                        // early at the isPressed check and does not touch selectedIds while the
                        // loop below still reads it.
                        binding.removeCheckBox.setChecked(false);
                        // Compares every selected id with every loaded row and drops the matching
                        // rows from the adapter, so they vanish from the list before the refreshed
                        // first page arrives.
                        for (int i = 0; i < selectedIds.size(); i++) {
                            for (int j = 0; j < managerAdapter.getData().size(); j++) {
                                if (TextUtils.equals(selectedIds.get(i), managerAdapter.getData().get(j).getId())) {
                                    managerAdapter.remove(managerAdapter.getData().get(j));
                                }
                            }
                        }
                        selectedIds.clear();
                        // When all rows are gone, the list is cleared and the empty view shown
                        // instead of a blank list.
                        if (managerAdapter.getData().size() == 0) {
                            managerAdapter.setList(null);
                            managerAdapter.setEmptyView(emptyView);
                        }
                        // The list is then reloaded from page 1 without the first-search flag, so
                        // members left on later pages move up to fill the gap.
                        page = 1;
                        loadManagers(false);
                    }
                }
        );
    }

    /**
     * Sends the ids of all selected admins as one comma list from joinSelectedIds. Only a non-null
     * result posts the selection and closes the screen; otherwise the screen stays open with the
     * selection kept.
     */
    private void submitAdmins() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("userIds", joinSelectedIds());

        HttpDispatcher.requestByKeyFlagGroup(
                this,
                RequestBuilder.ofApi(HttpsConfig.GROUP_SET_ADMINS)
                        .setParams(params), true, new HttpCallback<HttpData<String>>(){
                    @Override
                    public void onFail(int code, String message) {

                    }

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        if (result != null) {
                            SetAdminSearchEventBean searchEventBean = new SetAdminSearchEventBean();
                            searchEventBean.setAdminsDatas(selectedAdmins);
                            EventBus.getDefault().post(searchEventBean);
                            finish();
                        }
                    }
                }
        );
    }

    /**
     * Mode 1 loader for the invite candidate list: sends group id, keyword and the page pair. The
     * first page replaces the list and later pages are appended.
     */
    private void loadMembers(boolean isLoading) {
        // The adapter exists only in mode 1, so this guard keeps the loader from running in any
        // other mode.
        if (memberListAdapter == null) {
            return;
        }
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("groupId", groupId);
        parmas.put("nickname", keyword);
        parmas.put("page.current", page);
        parmas.put("page.size", pageSize);

        HttpDispatcher.requestByKeyFlag(
                this,
                RequestBuilder.ofApi(HttpsConfig.INVITE_MEMBER_LIST)
                        .setParams(parmas), isLoading, new HttpCallback<HttpData<MemberBean>>() {

                    // On failure page is not advanced, so the next load-more retries the same
                    // page, and the empty view is shown only if nothing was loaded before.
                    @Override
                    public void onFail(int code, String message) {
                        memberListAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        memberListAdapter.getLoadMoreModule().loadMoreFail();
                        if (memberListAdapter.getData().size() == 0) {
                            memberListAdapter.setList(null);
                            memberListAdapter.setEmptyView(emptyView);
                        }
                    }

                    @Override
                    public void onSucceed(HttpData<MemberBean> result) {
                        memberListAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        // The invite button is shown only when the first page has results, so
                        // there is nothing to press when the search finds nobody.
                        if (page == 1) {
                            if (result.getData().getList().size() > 0) {
                                memberListAdapter.setList(result.getData().getList());
                                binding.inviteButton.setVisibility(View.VISIBLE);
                            } else {
                                memberListAdapter.setList(null);
                                memberListAdapter.setEmptyView(emptyView);
                                binding.inviteButton.setVisibility(View.GONE);
                            }
                        } else {
                            if (result.getData().getList().size() > 0) {
                                memberListAdapter.addData(result.getData().getList());
                            }
                        }
                        // With pageSize 10, a response of 7 rows ends load-more and a response of
                        // 10 marks it complete, so another page may be requested; in both cases
                        // page moves on, for example from 1 to 2.
                        if (result.getData().getList().size() < pageSize) {
                            memberListAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            memberListAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                        page++;
                    }
                }
        );
    }

    /**
     * Mode 3 loader for all group members, optionally hiding the current user. The first-search
     * flag also decides whether a failure clears the list.
     */
    private void loadGroupMembers(boolean isLoading) {
        if (allMemberAdapter == null) {
            return;
        }
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("groupId", groupId);
        parmas.put("nickname", keyword);
        parmas.put("page.current", page);
        parmas.put("page.size", pageSize);

        HttpDispatcher.requestByKeyFlag(
                this,
                RequestBuilder.ofApi(HttpsConfig.GROUP_MEMBER_LIST)
                        .setParams(parmas), isLoading, new HttpCallback<HttpData<GroupMemberBean>>() {

                    @Override
                    public void onFail(int code, String message) {
                        allMemberAdapter.getLoadMoreModule().loadMoreFail();
                        // Only a failed first search replaces the list with the empty view; a
                        // failed later page leaves the rows already shown.
                        if (page == 1 && isLoading) {
                            allMemberAdapter.setList(null);
                            allMemberAdapter.setEmptyView(emptyView);
                        }
                    }

                    @Override
                    public void onSucceed(HttpData<GroupMemberBean> result) {
                        allMemberAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        if (result != null) {
                            List<GroupMemberBean.ListBean> list = result.getData().getList();
                            // The size is taken before the current user is removed, so a full page
                            // of 10 that included the user still counts as full even though 9 rows
                            // are shown, and load-more carries on.
                            int serverSize = list.size();
                            if (shieldMyself) {
                                // Scans from the end and stops at the first match, removing at
                                // most one entry for the current user per page.
                                for (int i = list.size() - 1; i >= 0; i--) {
                                    String userId = list.get(i).getId();
                                    if (MsgHelper.isMyself(userId)) {
                                        list.remove(i);
                                        break;
                                    }
                                }
                            }
                            if (page == 1) {
                                if (list.size() > 0) {
                                    allMemberAdapter.setList(list);
                                } else {
                                    allMemberAdapter.setList(null);
                                    allMemberAdapter.setEmptyView(emptyView);
                                }
                            } else {
                                if (list.size() > 0) {
                                    allMemberAdapter.addData((list));
                                }
                            }
                            if (serverSize < pageSize) {
                                allMemberAdapter.getLoadMoreModule().loadMoreEnd(true);
                            } else {
                                allMemberAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            page++;
                        }
                    }
                }
        );
    }

    /**
     * Mode 2 loader for members that can be selected and removed; it sends type 0 along with the
     * search and page fields.
     */
    private void loadManagers(boolean isLoading) {
        if (managerAdapter == null) {
            return;
        }
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("groupId", groupId);
        parmas.put("nickname", keyword);
        parmas.put("page.current", page);
        parmas.put("page.size", pageSize);
        parmas.put("type", 0);

        HttpDispatcher.requestByKeyFlag(
                this,
                RequestBuilder.ofApi(HttpsConfig.GROUP_MEMBER_LIST)
                        .setParams(parmas), isLoading, new HttpCallback<HttpData<GroupMemberBean>>() {

                    @Override
                    public void onFail(int code, String message) {
                        managerAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        managerAdapter.getLoadMoreModule().loadMoreFail();
                        // Falls back to the empty view only when the adapter holds no rows at all,
                        // so a failed later page keeps what is shown.
                        if (managerAdapter.getData().size() == 0) {
                            managerAdapter.setList(null);
                            managerAdapter.setEmptyView(emptyView);
                        }
                    }

                    @Override
                    public void onSucceed(HttpData<GroupMemberBean> result) {
                        managerAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        if (result != null) {
                            // The remove bar with select-all and the remove icon is shown only
                            // when the first page has results and hidden when it is empty.
                            if (page == 1) {
                                if (result.getData().getList().size() > 0) {
                                    managerAdapter.setList(result.getData().getList());
                                    binding.removeLayout.setVisibility(View.VISIBLE);
                                } else {
                                    managerAdapter.setList(null);
                                    managerAdapter.setEmptyView(emptyView);
                                    binding.removeLayout.setVisibility(View.GONE);
                                }
                            } else {
                                if (result.getData().getList().size() > 0) {
                                    managerAdapter.addData((result.getData().getList()));
                                }
                            }
                            // A page shorter than pageSize ends load-more; otherwise it is marked
                            // complete and page advances for the next request.
                            if (result.getData().getList().size() < pageSize) {
                                managerAdapter.getLoadMoreModule().loadMoreEnd(true);
                            } else {
                                managerAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            page++;
                        }
                    }
                }
        );
    }

    /**
     * Mode 5 loader, same request as the admin and manager loaders; results go to the mute
     * adapter, whose row buttons call toggleMute.
     */
    private void loadMuteList(boolean isLoading) {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("groupId", groupId);
        parmas.put("nickname", keyword);
        parmas.put("page.current", page);
        parmas.put("page.size", pageSize);
        parmas.put("type", 0);

        HttpDispatcher.requestByKeyFlag(
                this,
                RequestBuilder.ofApi(HttpsConfig.GROUP_MEMBER_LIST)
                        .setParams(parmas), isLoading, new HttpCallback<HttpData<GroupMemberBean>>(){
                    @Override
                    public void onFail(int code, String message) {
                        muteListAdapter.getLoadMoreModule().loadMoreFail();
                        // As in the all-members loader, the empty view replaces the list only when
                        // the first search fails.
                        if (page == 1 && isLoading) {
                            muteListAdapter.setList(null);
                            muteListAdapter.setEmptyView(emptyView);
                        }
                    }

                    @Override
                    public void onSucceed(HttpData<GroupMemberBean> result) {
                        muteListAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        if (result != null) {
                            if (page == 1) {
                                if (result.getData().getList().size() > 0) {
                                    muteListAdapter.setList(result.getData().getList());
                                } else {
                                    muteListAdapter.setList(null);
                                    muteListAdapter.setEmptyView(emptyView);
                                }
                            } else {
                                if (result.getData().getList().size() > 0) {
                                    muteListAdapter.addData((result.getData().getList()));
                                }
                            }
                            // The end check uses the server's page size: 10 rows with pageSize 10
                            // keeps load-more open, while 0 to 9 rows ends it.
                            if (result.getData().getList().size() < pageSize) {
                                muteListAdapter.getLoadMoreModule().loadMoreEnd(true);
                            } else {
                                muteListAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            page++;
                        }
                    }
                }
        );
    }

    /**
     * Mode 6 search over recent single chats: the ViewModel and its observer are created on the
     * first search only, and each search starts a new query whose result arrives through that
     * observer.
     */
    private void loadForwardList() {
        if (forwardViewModel == null) {
            forwardViewModel = new ViewModelProvider(this).get(MsgForwardViewModel.class);
            forwardViewModel.getResultLiveData().observe(this, new Observer<RespResult<List<ForwardItemData>>>() {
                @Override
                public void onChanged(RespResult<List<ForwardItemData>> it) {
                    // The observer hides the loading indicator that this method shows before the
                    // query, whether the query succeeds or fails.
                    dismissLoading();
                    // A success resets the invite button to unselected with the invite text, and
                    // the click handler marks it selected again once any row is chosen. A failure
                    // hides the button and shows the empty view.
                    if (it.mIsSuccess) {
                        binding.inviteButton.setSelected(false);
                        binding.inviteButton.setText(getString(R.string.chat_invite_join_group));
                        binding.inviteButton.setVisibility(View.VISIBLE);
                        forwardAdapter.setList(it.data);
                    } else {
                        binding.inviteButton.setVisibility(View.GONE);
                        forwardAdapter.setList(null);
                        forwardAdapter.setEmptyView(emptyView);
                    }
                }
            });
        }
        showLoadingDefault();
        forwardViewModel.searchRecentContact(keyword, SessionTypeEnum.P2P, groupId);
    }

    /**
     * Mode 4 loader for admin candidates; the result feeds adminAdapter, whose clicks build
     * selectedAdmins for submitAdmins.
     */
    private void loadAdminList(boolean isLoading) {
        if (adminAdapter == null) {
            return;
        }
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("groupId", groupId);
        parmas.put("nickname", keyword);
        parmas.put("page.current", page);
        parmas.put("page.size", pageSize);
        parmas.put("type", 0);

        HttpDispatcher.requestByKeyFlag(
                this,
                RequestBuilder.ofApi(HttpsConfig.GROUP_MEMBER_LIST)
                        .setParams(parmas), isLoading, new HttpCallback<HttpData<GroupMemberBean>>() {

                    @Override
                    public void onFail(int code, String message) {
                        adminAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        adminAdapter.getLoadMoreModule().loadMoreFail();
                        if (adminAdapter.getData().size() == 0) {
                            adminAdapter.setList(null);
                            adminAdapter.setEmptyView(emptyView);
                        }
                    }

                    @Override
                    public void onSucceed(HttpData<GroupMemberBean> result) {
                        adminAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        if (result != null) {
                            // The Save button, which shares the invite button view, is shown only
                            // when the first page has candidates.
                            if (page == 1) {
                                if (result.getData().getList().size() > 0) {
                                    adminAdapter.setList(result.getData().getList());
                                    binding.inviteButton.setVisibility(View.VISIBLE);
                                } else {
                                    adminAdapter.setList(null);
                                    adminAdapter.setEmptyView(emptyView);
                                    binding.inviteButton.setVisibility(View.GONE);
                                }
                            } else {
                                if (result.getData().getList().size() > 0) {
                                    adminAdapter.addData((result.getData().getList()));
                                }
                            }
                            // Fewer rows than pageSize means the last page was reached, so
                            // load-more ends; a full page keeps it open and page advances.
                            if (result.getData().getList().size() < pageSize) {
                                adminAdapter.getLoadMoreModule().loadMoreEnd(true);
                            } else {
                                adminAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            page++;
                        }
                    }
                }
        );
    }

    /**
     * Sets up mode 3, where a row either opens the member's profile or returns the member as an
     * @-mention pick, depending on identity.
     */
    private void initAllMemberAdapter() {
        allMemberAdapter = new AllGroupMemberAdapter(0);
        binding.resultList.setAdapter(allMemberAdapter);
        allMemberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                GroupMemberBean.ListBean listBean = (GroupMemberBean.ListBean) baseQuickAdapter.getData().get(position);
                if (identity != -2) { // -2: picking a member to @-mention
                    // Profiles open only for roles GroupRoleChecker allows; for other roles the
                    // tap does nothing.
                    if (GroupRoleChecker.canOpenMemberDetail(identity)) {
                        AppRouter.openUserDetailById(listBean.getId());
                    }
                } else {
                    // The picked member's id, nickname and avatar go out on EventBus and the
                    // screen closes, so a subscriber can insert the mention.
                    AitSearchBean searchBean = new AitSearchBean();
                    searchBean.setUserId(listBean.getId());
                    searchBean.setNickname(listBean.getNickname());
                    searchBean.avatar = listBean.getAvatar();
                    EventBus.getDefault().post(searchBean);
                    finish();
                }
            }
        });
        setLoadMore(allMemberAdapter);
    }

    /**
     * Sets up mode 1, where tapping a row toggles its selection and keeps selectedIds in step for
     * inviteMembers.
     */
    private void initMemberAdapter() {
        memberListAdapter = new MemberListAdapter();
        binding.resultList.setAdapter(memberListAdapter);
        memberListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                MemberBean.ListBean bean = (MemberBean.ListBean) baseQuickAdapter.getData().get(position);
                bean.setSelect(!bean.isSelect());
                if (bean.isSelect()) {
                    if (!selectedIds.contains(bean.getId())) {
                        selectedIds.add(bean.getId());
                    }
                } else {
                    selectedIds.remove(bean.getId());
                }
                // The "select" payload asks the adapter for a partial rebind of that row rather
                // than a full redraw.
                memberListAdapter.notifyItemChanged(position, "select");
            }
        });
        setLoadMore(memberListAdapter);
    }

    /**
     * Sets up mode 2: tapping toggles a row in or out of selectedIds, which removeMembers later
     * sends.
     */
    private void initManagerAdapter() {
        managerAdapter = new MemberManagerAdapter();
        binding.resultList.setAdapter(managerAdapter);
        managerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                GroupMemberBean.ListBean bean = (GroupMemberBean.ListBean) baseQuickAdapter.getData().get(position);
                if (bean.isSelect()) {
                    selectedIds.remove(bean.getId());
                    bean.setSelect(false);
                    // Deselecting any single row unchecks select-all; because the change is
                    // programmatic, its listener returns early and the other selections stay.
                    binding.removeCheckBox.setChecked(false);
                } else {
                    if (!selectedIds.contains(bean.getId())) {
                        selectedIds.add(bean.getId());
                    }
                    bean.setSelect(true);
                }
                managerAdapter.notifyItemChanged(position, "select");
            }
        });
        setLoadMore(managerAdapter);
    }

    /**
     * Sets up mode 5; only a child-view click inside a row toggles that member's mute state, not a
     * tap on the whole row.
     */
    private void initMuteAdapter() {
        muteListAdapter = new GroupMuteListAdapter();
        binding.resultList.setAdapter(muteListAdapter);
        muteListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                GroupMemberBean.ListBean listBean = (GroupMemberBean.ListBean) baseQuickAdapter.getData().get(position);
                // do mute
                toggleMute(listBean, position);
            }
        });
        setLoadMore(muteListAdapter);
    }

    /**
     * Sets up mode 4, where tapping toggles a row bean in or out of selectedAdmins.
     */
    private void initAdminAdapter() {
        adminAdapter = new MemberManagerAdapter();
        binding.resultList.setAdapter(adminAdapter);
        adminAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                GroupMemberBean.ListBean bean = (GroupMemberBean.ListBean) baseQuickAdapter.getData().get(position);
                bean.setSelect(!bean.isSelect());
                if (bean.isSelect()) {
                    // Unlike the id-based modes, no contains check is made here, since the add
                    // runs only right after the row flips to selected.
                    selectedAdmins.add(bean);
                } else {
                    selectedAdmins.remove(bean);
                }
                adminAdapter.notifyItemChanged(position, "select");
            }
        });
        setLoadMore(adminAdapter);
    }

    /**
     * Sets up mode 6: adds top spacing above the list and uses the forward-list row layout.
     */
    private void initForwardAdapter() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.resultList.getLayoutParams();
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_15);
        binding.resultList.setLayoutParams(layoutParams);
        forwardAdapter = new MsgForwardAdapter(R.layout.chat_item_forward_layout);
        // With no item animator, notifyItemChanged(position) without a payload redraws the row at once
        // instead of cross-fading it.
        binding.resultList.setItemAnimator(null);
        binding.resultList.setAdapter(forwardAdapter);
        forwardAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                ForwardItemData itemData = (ForwardItemData) baseQuickAdapter.getData().get(position);
                // Rows flagged disabled ignore taps and can never enter selectedIds.
                if (itemData.getDisabled()) {
                    return;
                }
                itemData.setSelected(!itemData.getSelected());
                forwardAdapter.notifyItemChanged(position);
                if (itemData.getSelected()) {
                    // Selections are kept by session id, so the invite request sends these session
                    // ids.
                    if (!selectedIds.contains(itemData.getSessionId())) {
                        selectedIds.add(itemData.getSessionId());
                    }
                } else {
                    selectedIds.remove(itemData.getSessionId());
                }
                // The invite button is shown as selected while at least one contact is chosen and
                // unselected when the last one is removed.
                binding.inviteButton.setSelected(selectedIds.size() > 0);
            }
        });
    }

    /**
     * Runs a new search for the current mode: empty or whitespace-only input is ignored, and
     * otherwise the trimmed text becomes keyword, page returns to 1 and the keyboard is hidden.
     */
    private void performSearch() {
        if (binding.searchEdit.getText() == null || TextUtils.isEmpty(binding.searchEdit.getText().toString().trim())) {
            return;
        }
        keyword = binding.searchEdit.getText().toString().trim();
        page = 1;
        KeyboardUtils.hideKeyboard(this, binding.searchEdit);
        // Loaders get true here to mark the first search; reloadData passes false for later pages,
        // and the loaders in modes 3 and 5 show the empty view on failure only for this first
        // request.
        if (searchType == 1) {
            loadMembers(true);
        } else if (searchType == 2) {
            loadManagers(true);
        } else if (searchType == 3) {
            loadGroupMembers(true);
        } else if (searchType == 4) {
            loadAdminList(true);
        } else if (searchType == 5) {
            loadMuteList(true);
        } else if (searchType == 6) {
            loadForwardList();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_activity_group_search_type;
    }

    /**
     * Reads the mode, role, group id and shieldMyself from the intent, focuses the search box and
     * attaches the one adapter for that mode.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        searchType = intent.getIntExtra("group_search_type", 0);
        identity = intent.getIntExtra("group_identity", 0);
        groupId = intent.getStringExtra("server_group_id");
        shieldMyself = intent.getBooleanExtra("shield_myself", false);
        binding.searchEdit.setFocusableInTouchMode(true);
        binding.searchEdit.setFocusable(true);
        binding.searchEdit.requestFocus();
        // Starts the button as selected; only the forward flow changes this, clearing it after
        // each search and setting it again when a contact is chosen.
        binding.inviteButton.setSelected(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // The layout manager is set before any adapter so the list can lay out as soon as an
        // adapter is attached.
        binding.resultList.setLayoutManager(manager);
        if (searchType == 1) {
            binding.searchEdit.setHint(getString(R.string.chat_msg_home_search_tips_user));
            initMemberAdapter();
        } else if (searchType == 6) {
            binding.searchEdit.setHint(getString(R.string.chat_search_contact_hint));
            initForwardAdapter();
        } else if (searchType == 2) {
            initManagerAdapter();
        } else if (searchType == 3) {
            initAllMemberAdapter();
        } else if (searchType == 4) {
            // Mode 4 reuses the invite button as a Save button for submitAdmins.
            binding.inviteButton.setText(getString(R.string.ui_save));
            initAdminAdapter();
        } else if (searchType == 5) {
            initMuteAdapter();
        }
        // Runs after the mode's adapter is attached, and the loaders fall back to emptyView when a
        // search finds nothing.
        initEmptyViews(binding.resultList);
    }

    @Override
    public void bindEvents() {
        // Pressing the keyboard's search action runs performSearch and consumes the event; other
        // editor actions are left to default handling.
        binding.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });

        binding.inviteButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                // The same button invites in modes 1 and 6 and saves admins in mode 4; it does
                // nothing in other modes or when nothing is selected.
                if (searchType == 1 || searchType == 6) {
                    if (selectedIds.size() > 0) {
                        inviteMembers();
                    }
                } else if (searchType == 4) {
                    if (!selectedAdmins.isEmpty()) {
                        submitAdmins();
                    }
                }
            }
        });

        binding.removeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only a change made by the user's touch is handled, so setChecked calls from the
                // row handler and removeMembers cannot clear or refill the selection.
                if (!compoundButton.isPressed()) {
                    return;
                }
                // Unchecking clears every selected id; checking marks every loaded row and adds
                // ids not already present. Rows on pages not yet loaded are not included.
                if (!isChecked) {
                    selectedIds.clear();
                }
                for (int i = 0; i < managerAdapter.getData().size(); i++) {
                    managerAdapter.getData().get(i).setSelect(isChecked);
                    if (isChecked) {
                        if (!selectedIds.contains(managerAdapter.getData().get(i).getId())) {
                            selectedIds.add(managerAdapter.getData().get(i).getId());
                        }
                    }
                }
                // A full refresh is used because every loaded row's selection state may have
                // changed.
                managerAdapter.notifyDataSetChanged();
            }
        });

        binding.removeIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                // Removal is requested only when at least one member is selected.
                if (!selectedIds.isEmpty()) {
                    removeMembers();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onClick(View view) {
        ViewClicks.bindView(this, view);
    }

    @Override
    public void onRightClick(TitleBar extTitleBar) {
        // The title bar's right action runs the same search as the keyboard search key.
        LogUtils.info("onRightClick");
        performSearch();
    }

    @Override
    public void onPostCreate() {
        // Creates the view binding from the root layout; every method here that touches a view
        // reads binding, so they need this to have run first.
        binding = ChatActivityGroupSearchTypeBinding.bind(findViewById(R.id.group_search_type_root_cl));
    }

    @Override
    public void hideKeyboard(View view) {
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
