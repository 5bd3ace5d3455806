package com.fenvanor.chat.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.fenvanor.gifts.adapter.FragmentFactory

class CommonFragmentAdapter : FragmentStateAdapter {

    private var pageIds: ArrayList<Int>
    private var fragmentFactory: FragmentFactory

    constructor(fragment: Fragment, data: ArrayList<Int>, fragmentCreate: FragmentFactory) : super(fragment) {
        this.pageIds = data
        this.fragmentFactory = fragmentCreate
    }

    constructor(fragmentActivity: FragmentActivity, data:  ArrayList<Int>, fragmentCreate: FragmentFactory) : super(fragmentActivity) {
        this.pageIds = data
        this.fragmentFactory = fragmentCreate
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentFactory.createFragment(position)
    }

    override fun getItemCount(): Int {
        return pageIds.size
    }

}
