/*
 * Gives a ViewPager2 the fragments from a prepared list, with the page count equal to the list
 * size.
 */
package com.fenvanor.live.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class LivePagerAdapter extends FragmentStateAdapter {
    Context context;
    List<Fragment> fragments = new ArrayList<>();

    public LivePagerAdapter( Fragment fragment, List<Fragment> fragmentList ) {
        super(fragment);
        // requireContext throws if the host fragment is not attached, so the adapter must be built
        // after attachment.
        context = fragment.requireContext();
        fragments = fragmentList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the instance already in the list instead of creating a new fragment for the
        // position.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
