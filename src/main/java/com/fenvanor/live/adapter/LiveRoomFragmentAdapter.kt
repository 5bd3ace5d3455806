/*
 * Pages live rooms by room ID, with only the current fragment resumed. updateRoomIds copies the
 * IDs out of LiveRoomData, skipping null ones, then refreshes. findItemPosition, getItemData and
 * isItemChanged expose that ID list to the compat base class, and getItem builds each page from
 * its ID through the injected factory.
 */
package com.fenvanor.live.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.fenvanor.common.bean.LiveRoomData
import com.fenvanor.ui.adapter.FragmentFactory
import com.fenvanor.ui.adapter.FragmentStatePagerAdapterCompat

@Suppress("DEPRECATION")
class LiveRoomFragmentAdapter(
    fm: FragmentManager,
    private val fragmentCreate: FragmentFactory<String>
) : FragmentStatePagerAdapterCompat<String>(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val roomIds = arrayListOf<String>()

    /**
     * Compares references, not content, so two equal ID strings held in different objects do not
     * match; a null on either side gives false.
     */
    override fun isItemChanged(first: String?, second: String?): Boolean {
        return first != null && second != null && first === second
    }

    /**
     * indexOf gives -1 for an ID that is no longer in the list.
     */
    override fun findItemPosition(data: String): Int {
        return roomIds.indexOf(data)
    }

    override fun getItemData(position: Int): String {
        return roomIds[position]
    }

    override fun getCount(): Int {
        return roomIds.size
    }

    override fun getItem(position: Int): Fragment {
        return fragmentCreate.createFragment(getItemData(position), position)
    }

    fun updateRoomIds(list: List<LiveRoomData>?) {
        roomIds.clear()
        if (!list.isNullOrEmpty()) {
            list.forEach {
                // return@forEach skips a room with a null roomID and carries on, so positions can
                // differ from those in the source list.
                roomIds.add(it.roomID ?: return@forEach)
            }
        }
        notifyDataSetChanged()
    }

}
