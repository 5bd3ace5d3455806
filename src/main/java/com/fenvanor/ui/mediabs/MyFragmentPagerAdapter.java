/*
 * Feeds a ViewPager a fixed list of fragments, one page per element in list order, with optional
 * page titles read from a parallel list by the same index.
 */
package com.fenvanor.ui.mediabs;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, so getCount follows the list's current size.
     */
    private final List<Fragment> fragments;
    private final List<String> titles;

    // 无标题模式
    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm, fragments, null);
    }

    // 有标题模式
    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);

        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles match pages by index, so a non-empty list needs an entry for each position; a
        // null or empty list uses the superclass title.
        if (null != titles && titles.size() > 0) {
            return titles.get(position);
        }
        return super.getPageTitle(position);
    }

}
