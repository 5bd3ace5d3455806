/*
 * Hosts a two-page pager for picking people to invite into the group named by serverGroupId, which
 * ARouter injects from the route extras. Page 0 is InviteFriendsFragment and page 1 is
 * SelectRecentContactFragment, and both receive the group id. Linked tab and pager listeners keep
 * the two views in step and record currentTab, which picks the search hint and the search type
 * sent to GroupSearchTypeActivity. Selection arrives through the view model's pageState LiveData,
 * which is cached in a field and sets the invite button's visibility, enabled state and count
 * label. The invite button joins the selected ids into one group-invite request, and on success it
 * shows a toast and closes the page.
 */
package com.fenvanor.chat.group.act;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.http.RequestBuilder;
import app.http.core.listener.HttpCallback;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenvanor.chat.R;
import com.fenvanor.chat.adapter.InviteTeamMemberFragmentAdapter;
import com.fenvanor.chat.databinding.ChatActivityInviteFriendsBinding;
import com.fenvanor.chat.group.bean.PageStateData;
import com.fenvanor.chat.group.fragment.InviteFriendsFragment;
import com.fenvanor.chat.group.fragment.SelectRecentContactFragment;
import com.fenvanor.chat.group.fragment.viewmodel.InviteFriendsViewModel;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.prefs.TextFormatUtils;
import com.fenvanor.common.toast.ToastUtils;
import com.fenvanor.ui.base.core.KeyboardUtils;
import com.fenvanor.ui.base.core.ViewClicks;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description：邀请好友页面
 */

@Route(path = "/chat/InviteFriends", name = "邀请好友页面")
public class InviteFriendsActivity extends AppActivity {

    /**
     * Created in initViews from the root layout; every listener below reads its views through it.
     */
    private ChatActivityInviteFriendsBinding binding;
    /**
     * Scoped to this activity by ViewModelProvider(this), so the same instance and its pageState
     * survive configuration changes.
     */
    private InviteFriendsViewModel viewModel;
    /**
     * Filled by ARouter.inject from the "server_group_id" extra, then passed to both fragments,
     * the search screen and the invite request.
     */
    @Autowired(name = "server_group_id", required = true)
    String serverGroupId;
    /**
     * Holds the latest non-null state seen from the view model. While it is null, invite taps do
     * nothing.
     */
    private PageStateData pageState;
    /**
     * Index of the visible pager page, 0 until a page change; it picks the search type when the
     * search icon is tapped.
     */
    private int currentTab;

    @Override
    protected int getLayoutId() {
        return R.layout.chat_activity_invite_friends;
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();

        // 1. 初始化 ViewModel
        viewModel = new ViewModelProvider(this).get(InviteFriendsViewModel.class);
        // Must run before the fragments are built below, since they take serverGroupId; earlier,
        // the field still holds its pre-injection value.
        ARouter.getInstance().inject(this);

        // List order fixes the page indexes: 0 is the friends page and 1 the recent-contacts page,
        // which onPageSelected and the search click rely on.
        List<Fragment> fragments = new ArrayList<>(2);
        fragments.add(InviteFriendsFragment.Companion.newInstance(0,serverGroupId));
        fragments.add(SelectRecentContactFragment.Companion.newInstance(1,serverGroupId));

        // 3. 创建 Adapter
        InviteTeamMemberFragmentAdapter adapter = new InviteTeamMemberFragmentAdapter(
                fragments,
                getSupportFragmentManager()
        );
        binding.viewPager.setAdapter(adapter);

        // 5. 连接 TabLayout 和 ViewPager
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(binding.viewPager));
        // Keeps the tab indicator in step with swipes, while the tab listener above moves the
        // pager on tab taps. The override also records the page and swaps the search hint, using
        // the friends hint for page 0 and the contact hint for any other page.
        binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentTab = position;
                if (position == 0) {
                    binding.searchHint.setText(getString(R.string.chat_search_friends));
                } else {
                    binding.searchHint.setText(R.string.chat_search_contact_hint);
                }
            }
        });

        binding.backIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResumeDelayed() {
        super.onResumeDelayed();

        // Sends an invite only when a page state exists and has at least one selected id. The list
        // is copied so the request gets a snapshot of the selection.
        binding.inviteButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                if (pageState != null) {
                    List<String> selectedItem = pageState.getSelectedItem();
                    if (selectedItem != null && selectedItem.size() > 0) {
                        inviteFriends(new ArrayList<>(selectedItem));
                    }
                }
            }
        });

        binding.searchIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View v) {
                // Page 0 opens the search with type 1 and page 1 with type 6, both for this group;
                // any other index does nothing.
                if(currentTab==0){
                    Intent intent = new Intent(InviteFriendsActivity.this, GroupSearchTypeActivity.class);
                    intent.putExtra("group_search_type", 1);
                    intent.putExtra("server_group_id", serverGroupId);
                    startActivity(intent);
                }else if(currentTab==1){
                    Intent intent = new Intent(InviteFriendsActivity.this, GroupSearchTypeActivity.class);
                    intent.putExtra("group_search_type", 6);
                    intent.putExtra("server_group_id", serverGroupId);
                    startActivity(intent);
                }
            }
        });

        // Observed with this activity as lifecycle owner. The lambda's parameter shadows the
        // field, so the cache write below needs the explicit this.
        viewModel.getPageState().observe(this, pageState ->{
            if (pageState!=null){
                if (pageState.isEmpty()){
                    // INVISIBLE hides the button but keeps its layout space.
                    binding.inviteButton.setVisibility(View.INVISIBLE);
                }else {
                    binding.inviteButton.setVisibility(View.VISIBLE);
                }
                this.pageState = pageState;

                List<String> selectedItem = pageState.getSelectedItem();
                // A null selection counts as zero, which disables the button.
                int size = 0;
                if (selectedItem!=null) {
                    size = selectedItem.size();
                }
                updateSubmitButton(size);
            }
        });
    }

    /**
     * Any count above zero enables and selects the button and appends the count, e.g. 3 gives the
     * invite text followed by " (3)". Zero or less disables it and shows the plain text.
     */
    public void updateSubmitButton(int selectedCount) {
        if (selectedCount > 0) {
            binding.inviteButton.setEnabled(true);
            binding.inviteButton.setSelected(true);
            String buttonText = getString(R.string.chat_invite_join_group) + " (" + selectedCount + ")";
            binding.inviteButton.setText(buttonText);
        } else {
            binding.inviteButton.setEnabled(false);
            binding.inviteButton.setSelected(false);
            binding.inviteButton.setText(getString(R.string.chat_invite_join_group));
        }
    }

    /**
     * Joins the chosen user ids into one string for the "userIds" parameter, sent next to
     * "groupId". Only onSucceed is overridden here; it shows a toast and closes the page.
     */
    private void inviteFriends(ArrayList<String> data){
        String userIds = TextFormatUtils.joinToString(data);
        HashMap<String, Object> params = new HashMap<>();
        params.put("userIds",userIds);
        params.put("groupId",serverGroupId);
        HttpDispatcher.requestByKeyFlagGroup(this,
                RequestBuilder.ofApi(HttpsConfig.GROUP_INVITE_PATH)
                        .setParams(params),true, new HttpCallback<HttpData<String>>() {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        ToastUtils.showToast(getString(R.string.chat_invite_success));
                        finish();
                    }
                });
    }

    @Override
    public void initViews() {
        super.initViews();
        // Binds to the cl_invite_friends_root view of the layout given by getLayoutId.
        binding = ChatActivityInviteFriendsBinding.bind(findViewById(R.id.cl_invite_friends_root));
        // Adds a top margin to the title layout so it sits below the status bar.
        com.gyf.immersionbar.ImmersionBar.setTitleBarMarginTop(this, binding.titleLayout);
    }




    @Override
    public void onClick(android.view.View v) {
        ViewClicks.bindView(this,v);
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
    public void hideKeyboard(View view) {
        KeyboardUtils.hideKeyboard(this,view);
    }
}
