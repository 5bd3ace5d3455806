/*
 * Pages live rooms in a ViewPager2, with the injected FragmentFactory building each page from the
 * room at that position. setListData replaces the whole list and refreshes the pager. Item ids
 * come from each room's hashCode, and containsItem checks against the same ids.
 */
package com.fenvanor.live.adapter

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.fenvanor.common.bean.LiveRoomData
import com.fenvanor.ui.adapter.FragmentFactory

class LiveRoomAdapter(
    fragmentActivity: FragmentActivity,
    private val fm: FragmentFactory<LiveRoomData>
) :
    FragmentStateAdapter(fragmentActivity) {
    private val listData: ArrayList<LiveRoomData> = arrayListOf()
    @SuppressLint("NotifyDataSetChanged")
    fun setListData(list: List<LiveRoomData>?) {
        listData.clear()
        // A null or empty list leaves the pager with no pages.
        if (!list.isNullOrEmpty()) {
            listData.addAll(list)
        }
        // Item ids follow the room, so a page whose room changes is created again.
        notifyDataSetChanged()
    }

    override fun createFragment(position: Int): Fragment {
        return fm.createFragment(listData[position], position)
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    /**
     * Two rooms with equal hashCode values get the same id and count as the same page.
     */
    override fun getItemId(position: Int): Long {
        return listData[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return listData.any { it.hashCode().toLong() == itemId }
    }
}
