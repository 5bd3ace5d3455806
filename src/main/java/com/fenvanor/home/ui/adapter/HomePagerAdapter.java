/*
 * Feeds a ViewPager2 from a caller-owned list of fragments, and can be built from either a
 * fragment or an activity. Pages are returned straight from the list by position. Fragments can be
 * appended later, and each append refreshes the whole pager.
 */
package com.fenvanor.home.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class HomePagerAdapter extends FragmentStateAdapter {
    private final Context context;
    /**
     * The list passed in is kept and mutated by the add methods, so the caller's list and the
     * pager share the same object; it must be mutable for adding to work.
     */
    private final List<Fragment> fragments;

    public HomePagerAdapter(@NonNull Fragment fragment, List<Fragment> fragments) {
        super(fragment);
        this.context = fragment.requireContext();
        this.fragments = fragments;
    }

    public HomePagerAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        this.context = fragmentActivity;
        this.fragments = fragments;
    }

    @Override
    @NonNull
    public Fragment createFragment(int position) {
        // Returns the fragment instance held in the list rather than creating a new one.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addFragment(Fragment fragment) {
        // A null list makes adding do nothing.
        if (fragments != null) {
            fragments.add(fragment);

            notifyDataSetChanged();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addFragments(List<Fragment> fragmentsList) {
        if (fragments != null) {
            fragments.addAll(fragmentsList);

            // Refreshes all pages because the inserted range is not reported.
            notifyDataSetChanged();
        }
    }
}
