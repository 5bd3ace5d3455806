/*
 * Hosts a three-page pager with a synced tab bar and a VIP bar. The pages are visitors, the users
 * this user likes, and the users who like this user. initViews binds the views and fills lovePage
 * from the intent. initData registers on the EventBus, builds the pages, asks the server for the
 * unread follower count and selects the starting page. bindEvents clears a tab's badge when its
 * page is selected. A ProgressRefresh event reloads the visitor and like-me pages. The like-me
 * page asks this activity for a confirmation dialog before cancelling a like.
 */
package com.fenvanor.like;

import com.gyf.immersionbar.ImmersionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.http.core.listener.HttpCallback;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenvanor.chat.R;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.bean.ProgressRefresh;
import com.fenvanor.common.http.HttpDispatcher;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.http.model.HttpData;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.like.adapter.LikeMeFragmentAdapter;
import com.fenvanor.like.bean.VisitorLikeMeUnreadBean;
import com.fenvanor.ui.base.core.KeyboardUtils;
import com.fenvanor.ui.base.core.ViewClicks;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.dialog.MyCommonIconDialog;
import com.fenvanor.ui.view.ScrollControlViewPager;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.hjq.shape.layout.ShapeFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 喜欢我界面
 */
@Route(path = "/chat/likeme",name = "喜欢我的")
public class LikeMeActivity extends AppActivity {

    /**
     * Index of the page shown first, expected in 0..2 to match the page order set in
     * setupFragments; 0 when the extra is missing.
     */
    @Autowired(name = "love_page")
    int lovePage;
    private View titleLayout;
    private ImageView backImage;
    private TabLayout tabLayout;
    private ScrollControlViewPager viewPager;
    private ShapeFrameLayout openVipLayout;
    private VisitorFragment visitorFragment;
    private MeLikeFragment meLikeFragment;
    private LikeMeFragment likeMeFragment;

    /**
     * Both setupFragments and refreshFragments set this to true. While it is true,
     * updateOpenVipVisibility hides the VIP bar whatever the page.
     */
    private boolean isVisitor;

    @Override
    protected int getLayoutId() {
        return R.layout.chat_activity_like_me;
    }

    @Override
    public void onClick(View view) {
        ViewClicks.bindView(this,view);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void hideKeyboard(View view) {
        KeyboardUtils.hideKeyboard(LikeMeActivity.this, view);
    }

    @Override
    public void showKeyboard(View view) {
        KeyboardUtils.showKeyboard(LikeMeActivity.this, view);
    }

    @Override
    public void toggleSoftInput(View view) {
        KeyboardUtils.toggleKeyboard(this, view);
    }

    @Override
    public void initData() {
        //注册
        EventBus.getDefault().register(this);
        setupFragments();
    }


    /**
     * 初始化Fragment
     */
    private void setupFragments() {
        // Set before the pages are built, because VisitorFragment and LikeMeFragment take it in
        // their constructors.
        isVisitor = true;
        List<Fragment> fragments = new ArrayList<>(3);
        visitorFragment = new VisitorFragment(isVisitor);
        meLikeFragment = new MeLikeFragment();
        likeMeFragment = new LikeMeFragment(isVisitor);

        // The add order fixes the page indices: 0 visitors, 1 me-like, 2 like-me. The badge on tab
        // 2 and the position checks in updateOpenVipVisibility rely on this order.
        fragments.add(visitorFragment);
        fragments.add(meLikeFragment);
        fragments.add(likeMeFragment);
        LikeMeFragmentAdapter likeMeFragmentAdapter = new LikeMeFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(likeMeFragmentAdapter);
        // With a limit of 3 the pager keeps every page alive, so refreshFragments can reach pages
        // that are not on screen.
        viewPager.setOffscreenPageLimit(fragments.size());
        loadUnreadCount();
        // Set here directly: when lovePage is 0, setCurrentItem(0) on a pager already at 0 fires
        // no onPageSelected, so the listener in bindEvents would never set the bar.
        updateOpenVipVisibility(lovePage);
        // Reads lovePage, so the injection at the end of initViews must already have run.
        viewPager.setCurrentItem(lovePage);
        com.fenvanor.base.log.LogUtils.printXml("index=" + lovePage);
    }

    /**
     * 设置未读消息
     */
    private void loadUnreadCount() {
        HttpDispatcher.requestByName(this, HttpsConfig.followUnreadCountPath, new HttpCallback<HttpData<VisitorLikeMeUnreadBean>>() {
            @Override
            public void onSucceed(HttpData<VisitorLikeMeUnreadBean> result) {
                // Only a positive count adds a badge, and only on tab 2, the like-me page. A count
                // of 0 leaves the tab as it is.
                if (result.getData().getFollowedCount() > 0) {
                    showTabBadge(2,result.getData().getFollowedCount());
                }
            }
        });
    }

    /**
     * 设置Badge
     * @param index
     * @param likeMeUnreadCount
     */
    private void showTabBadge(int index, int likeMeUnreadCount) {
        // getTabAt returns null for an index past the last tab, and the method then does nothing.
        TabLayout.Tab tabAt = tabLayout.getTabAt(index);
        if (tabAt == null) {
            return;
        }

        BadgeDrawable badgeDrawable = tabAt.getOrCreateBadge();
        // A limit of 3 characters shows numbers up to 99. For example, a count of 150 is drawn as
        // "99+".
        badgeDrawable.setMaxCharacterCount(3);
        badgeDrawable.setVerticalOffset(15);
        badgeDrawable.setHorizontalOffset(20);
        badgeDrawable.setBackgroundColor(getResources().getColor(R.color.chat_color_FF5166));
        badgeDrawable.setVisible(true);
        badgeDrawable.setNumber(likeMeUnreadCount);
    }

    /**
     * 删除BadgeView
     * @param index
     */
    private void removeTabBadge(int index) {
        TabLayout.Tab tabAt = tabLayout.getTabAt(index);
        if (tabAt == null) {
            return;
        }
        // The cleared badge is not put back while the activity lives, since loadUnreadCount is
        // only called from setupFragments.
        tabAt.removeBadge();
    }

    /**
     * 更新 开通 vip 视图布局 是否显示
     * @param position 当前页面标识
     */
    private void updateOpenVipVisibility(int position) {
        // Example with isVisitor false: position 0 shows the bar, positions 1 and 2 hide it. With
        // isVisitor true, every position hides it.
        openVipLayout.setVisibility((isVisitor || position == 2 || position == 1) ? View.GONE : View.VISIBLE);
    }


    @Override
    public void initViews() {
        super.initViews();
        titleLayout = findViewById(R.id.chat_like_me_title_fl);
        backImage = (ImageView) findViewById(R.id.chat_like_me_back_iv);
        tabLayout = (TabLayout) findViewById(R.id.chat_like_me_tl);
        viewPager = (ScrollControlViewPager) findViewById(R.id.chat_like_me_vp);
        openVipLayout = (ShapeFrameLayout) findViewById(R.id.chat_like_me_open_vip_fl);

        //切换Vp 时进行同步 TabLayout 标识刷新
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Adds the status-bar height as a top margin, so the title row sits below the status bar.
        ImmersionBar.setTitleBarMarginTop(this, titleLayout);
        // Fills lovePage from the intent. This must come before initData, which reads it.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void bindEvents() {
        super.bindEvents();
        backImage.setOnClickListener(v -> finish());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selecting a page counts as reading it, so its badge is removed.
                removeTabBadge(position);
                updateOpenVipVisibility(position);
            }
        });
        openVipLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                AppRouter.showVipDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initData. Without it the bus keeps a reference to the finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(Object event) {
        //接收到进度变化
        com.fenvanor.base.log.LogUtils.info("onMsgEvent");
        if (event instanceof ProgressRefresh) {
            com.fenvanor.base.log.LogUtils.info("onMsgEvent1233123");
            refreshFragments();
        }
    }

    /**
     * Built on first use and reused by later showCancelDialog calls.
     */
    private MyCommonIconDialog cancelDialog;

    public void showCancelDialog(View.OnClickListener listener) {
        if (cancelDialog == null) {
            cancelDialog = new MyCommonIconDialog(this)
                    .build().setMessage(getString(R.string.chat_cancel_sure_love)).setTitleIcon(R.drawable.ui_icon_com_tip)
                    .setPosButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });


        }
        // Replaced on every call, not only on creation. The negative button then runs the latest
        // caller's action, such as a cancel for a specific user id.
        cancelDialog.setNegButtonListener(listener);

        cancelDialog.show();

    }

    /*
     * 刷新ui
     * */
    private void refreshFragments() {
        // Hides the VIP bar and reloads the visitor and like-me pages. The me-like page is not
        // refreshed here.
        isVisitor = true;
        if (isVisitor) {
            openVipLayout.setVisibility(View.GONE);
            if (visitorFragment != null) {
                visitorFragment.refreshVisitors();
            }
            if (likeMeFragment != null) {
                likeMeFragment.refresh();
            }

        }
    }
}
