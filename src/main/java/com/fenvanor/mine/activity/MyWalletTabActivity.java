/*
 * Shows two wallet pages in a ViewPager2 with a MagicIndicator tab strip and opens on the page
 * named by the "mine_index_page" extra. onPostCreate finds the views and injects the extras.
 * onFirstResume sets up the title bar and the pager adapter. The first layout pass builds the
 * indicator and, 100 ms later, selects pageIndex. From then on pageIndex follows the selected
 * page, and the title bar's right button passes it to the recharge records screen.
 */
package com.fenvanor.mine.activity;

import android.os.Bundle;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.common.listener.SelectListener;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.mine.R;
import com.fenvanor.mine.adapter.CommonFragmentAdapter;
import com.fenvanor.mine.adapter.FragmentProvider;
import com.fenvanor.mine.fragment.wallet.MyGoldFragment;
import com.fenvanor.mine.fragment.wallet.MyWalletFragment;
import com.fenvanor.ui.adapter.ClipIndicatorAdapter;
import com.fenvanor.ui.util.DensityUtils;
import com.fenvanor.ui.titlebar.TitleBar;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

@Route(path = "/mine/MyWalletActivity")
public class MyWalletTabActivity extends AppActivity  {

    private MagicIndicator tabIndicator;
    private ViewPager2 viewPager;

    /**
     * Filled by ARouter.inject. It is 0, the wallet page, when the extra is absent, and it is
     * overwritten on every page selection.
     */
    @Autowired(name = "mine_index_page")
    int pageIndex;
    /**
     * Handed to MyWalletFragment as its "payload" argument. It is null when the extra is missing.
     */
    @Autowired(name = "payload")
    String payload;

    private void setCurrentPage(int currentPage) {
        viewPager.setCurrentItem(currentPage);
    }

    private void initIndicator() {

        // Two drawable ids for ClipIndicatorAdapter, matching the two pager positions built in
        // initViewPager.
        int[] array = new int[]{
                R.drawable.icon_diamond,
                R.drawable.ui_yellow_diamond
        };

        tabIndicator.setBackgroundResource(R.drawable.ui_bg_white_26dp);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setTitleMarginStart(DensityUtils.dp2px(this, 4.0F));
        commonNavigator.setTitleMarginEnd(DensityUtils.dp2px(this, 4.0F));
        ClipIndicatorAdapter indicatorAdapter = new ClipIndicatorAdapter(this, array);
        commonNavigator.setAdapter(indicatorAdapter);
        tabIndicator.setNavigator(commonNavigator);
        // A tab click only moves the pager. pageIndex is updated by the page callback below, so
        // taps and swipes both go through one path.
        indicatorAdapter.setOnItemClickListener(new ClipIndicatorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                LogUtils.printXml("onTabClick---index=" + index);
                setCurrentPage(index);
            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                pageIndex = position;
                LogUtils.printXml("registerOnPageChangeCallback---index=" + pageIndex);
            }
        });


        // Links the indicator to the pager's scrolling and selection, so the strip also follows
        // swipes and not only tab clicks.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(tabIndicator, viewPager);
    }

    private void initViewPager() {
        // Positions 0 and 1. The list size also sets the offscreen limit below.
        ArrayList<Integer> list = new ArrayList<>();
        list.add(0);
        list.add(1);
        CommonFragmentAdapter adapter = new CommonFragmentAdapter(this, list, new FragmentProvider() {
            @Override
            public @NonNull Fragment getFragment(int position) {
                // Position 1 is the gold page. Its SelectListener lets that fragment move the
                // pager; for example onSelect(0) shows the wallet page. Every other position gets
                // a MyWalletFragment.
                if (position == 1) {
                    return new MyGoldFragment(new SelectListener() {
                        @Override
                        public void onSelect(int select) {
                            setCurrentPage(select);
                        }
                    });
                } else {
                    Fragment fragment = new MyWalletFragment();
                    Bundle bundle = new Bundle();
                    // payload is read when the adapter creates this page, so it must already be
                    // injected by onPostCreate, or null is passed.
                    bundle.putString("payload",payload);
                    fragment.setArguments(bundle);
                    return fragment;
                }
            }
        });
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager.setAdapter(adapter);
        // With two pages and a limit of 2, both fragments are created and kept, so swiping never
        // rebuilds them.
        viewPager.setOffscreenPageLimit(list.size());
        LogUtils.printXml("initVipStatus---index=" + pageIndex);

    }

    @Override
    public void onPostCreate() {
        super.onPostCreate();
        tabIndicator = findViewById(R.id.chat_like_me_tl);
        viewPager = findViewById(R.id.chat_like_me_vp);
        // Injection runs before the layout listener is added, so the delayed jump below sees the
        // requested page.
        ARouter.getInstance().inject(this);
        // Build the indicator once the layout has been measured, then jump to the requested page
        tabIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the indicator is built only on the first layout pass, not on
                // every later one.
                tabIndicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                initIndicator();

                // ViewPager2 ignores setCurrentItem while it has no adapter or no items. The jump
                // therefore only takes effect once initViewPager has set the adapter.
                tabIndicator.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.printXml("init--onGlobalLayout---index=" + pageIndex);
                        setCurrentPage(pageIndex);
                    }
                }, 100);
            }
        });

    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // Passes the page now shown, 0 for wallet or 1 for gold, to the recharge records screen.
        AppRouter.openRechargeRecordsFiltered(pageIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_my_wallet;
    }

    @Override
    public void onFirstResume() {
        // initViewPager runs only here, on the first resume, so the adapter is set once.
        setTitle(getString(R.string.mine_My_wallet));
        getTitleBar().setRightIcon(R.drawable.mine_slice1);
        initViewPager();
    }

    @Override
    public void onResumeDelayed() {
        super.onResumeDelayed();
    }
}
