/*
 * Feeds ViewPager2 pages. The page count is data.size, and each page's fragment comes from
 * fragmentCreate by position, so data only sets how many pages exist.
 */
package com.fenvanor.mine.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class CommonFragmentAdapter(
    fragmentActivity: FragmentActivity,
    private val data: ArrayList<Int>,
    private val fragmentCreate: FragmentProvider
    ):FragmentStateAdapter(fragmentActivity) {

    override fun createFragment(position: Int): Fragment {

        return fragmentCreate.getFragment(position)
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
