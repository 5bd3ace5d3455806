/*
 * Serves a caller-supplied fragment list to a pager by index. The list is kept by reference, so
 * its size and order set the page count and positions.
 */
package com.qs.fenvanor.ui.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The main screen's tab pages; only the current page reaches the resumed state.
 */
public class MainNewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public MainNewPagerAdapter(@NonNull FragmentActivity activity, List<Fragment> fragments) {
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the same instance each time; the base adapter asks only when no fragment for
        // that position is attached yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
