/*
 * ViewPager2 adapter whose page count is the size of the given list and whose pages come from the
 * factory, which receives only the position.
 */
package com.fenvanor.moments.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class CommonFragmentAdapter(fragment: Fragment, data: ArrayList<Int>, fragmentCreate: FragmentFactory) : FragmentStateAdapter(fragment) {
    private val items: ArrayList<Int> = data
    private val fragmentFactory = fragmentCreate
    override fun getItemCount() = items.size
    override fun createFragment(position: Int): Fragment {
        return fragmentFactory.createFragment(position)
    }

}
