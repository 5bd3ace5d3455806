/*
 * Backs a ViewPager2 with a fixed, caller-supplied list of fragments, so the page count and each
 * page come straight from that list.
 */
package com.fenvanor.chat.session.emj.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class EmjFragmentPagerAdapter(context: FragmentActivity, private val fragments: List<Fragment>) : FragmentStateAdapter(context) {
    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]

}
