package com.fenvanor.ui.view;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Moves a TabLayout's indicator with a ViewPager2 and selects the tab of the page that settles
 * (the ViewPager2 counterpart of TabLayout.TabLayoutOnPageChangeListener).
 */
public class TabLayoutOnPageChangeListener2 extends ViewPager2.OnPageChangeCallback {

    private final TabLayout tabLayout;

    public TabLayoutOnPageChangeListener2(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tabLayout.setScrollPosition(position, positionOffset, false);
    }

    @Override
    public void onPageSelected(int position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null && tabLayout.getSelectedTabPosition() != position) {
            tab.select();
        }
    }
}
