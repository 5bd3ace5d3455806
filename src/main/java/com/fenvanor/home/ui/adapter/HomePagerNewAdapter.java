/*
 * Supplies fragments from a list to a classic ViewPager hosted in a fragment, using the child
 * fragment manager so the pages belong to the host fragment. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
 * keeps only the visible page resumed, while the others stay started.
 */
package com.fenvanor.home.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomePagerNewAdapter extends FragmentPagerAdapter {
    Context context;
    List<Fragment> fragments = new ArrayList<>();

    public HomePagerNewAdapter(@NonNull Fragment fragment, List<Fragment> fragments) {
        super(fragment.getChildFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = fragment.requireContext();
        // The initializer's empty list is replaced by the caller's list.
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
