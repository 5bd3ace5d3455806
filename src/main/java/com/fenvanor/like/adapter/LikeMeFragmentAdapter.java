/*
 * Gives a ViewPager the fragments from a fixed list by position, with the page count equal to the
 * list size. Only the page on screen is resumed, and the others are held at most in the started
 * state.
 */
package com.fenvanor.like.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class LikeMeFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public LikeMeFragmentAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The list reference is stored as given, so getCount and getItem read its contents at call
        // time.
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
