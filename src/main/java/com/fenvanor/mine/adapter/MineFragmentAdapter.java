/*
 * Pages over a fixed list of fragments. The page count and each page come straight from the list
 * passed in, so the list order is the page order.
 */
package com.fenvanor.mine.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MineFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public MineFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }



    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }
}
