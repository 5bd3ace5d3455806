/*
 * Narrows the chat home to a single VIP page. Page type 2 changes the region request and turns off
 * the match animation. tabIndex is fixed at 1, so pull-to-refresh reaches vipFeaturedFragment, and
 * region picks go there because featuredFragment is never created.
 */
package com.fenvanor.home.ui.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.fenvanor.home.R;
import com.fenvanor.home.ui.adapter.HomePagerNewAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeChatVipFragment extends HomeChatFragment {

    @Override
    protected int getPageType() {
        return 2;
    }


    @Override
    protected void onRegionChanged(String region) {
        vipFeaturedFragment.setCountry(region);
    }

    @Override
    protected void initData() {
        tabIndex = 1; // Set to VIP tab index

        // Unlike the parent, this attaches the adapter only when it is first built.
        if (pagerAdapter == null) {
            List<Fragment> mFragments = new ArrayList<>(1);
            // Only show VIP fragment, index 1 for VIP
            vipFeaturedFragment = new FeaturedFragment(1, this);
            mFragments.add(vipFeaturedFragment);

            pagerAdapter = new HomePagerNewAdapter(this, mFragments);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(mFragments.size());
        }

        refreshLayout.setRefreshing(true);
        loadBanner();
    }



    @Override
    protected void bindEvents() {
        super.bindEvents();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Hides this container from the parent layout for this page.
        findViewById(R.id.ll_btn_view).setVisibility(View.GONE);
    }

}
