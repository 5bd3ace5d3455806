/*
 * Feeds gift pages to a ViewPager2: the page count is the size of the given list, while each
 * page's fragment comes from the factory by position alone.
 */
package com.fenvanor.gifts.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class GiftFragmentAdapter(
    fragment: Fragment,
    private val data: java.util.ArrayList<Int>,
    private val fragmentCreate: FragmentFactory
) :FragmentStateAdapter(fragment)
{
    override fun getItemCount(): Int {
        return data.size
    }
    override fun createFragment(position: Int): Fragment {
        return fragmentCreate.createFragment(position)
    }
}
