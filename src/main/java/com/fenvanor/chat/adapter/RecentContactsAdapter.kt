package com.fenvanor.chat.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.R
import com.fenvanor.chat.holder.CommRecentViewHolder
import com.fenvanor.chat.holder.TeamRecentViewHolder
import com.fenvanor.ui.click.DebouncedClickListener
import com.netease.nim.uikit.common.ui.recyclerview.adapter.NimBaseMultiItemQuickAdapter
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact

class RecentContactsAdapter(
    val recyclerView: RecyclerView,
    data: ArrayList<RecentContact>,
    val listener: RecentContactsListener?
) : NimBaseMultiItemQuickAdapter<RecentContact, BaseViewHolder>(
    recyclerView,
    data
) {
    companion object {
        private const val SESSION_TYPE_COMM = 1  // 单聊
        private const val SESSION_TYPE_TEAM = 2  // 群聊/多人

        private fun handleItemLongClick(adapter: RecentContactsAdapter, itemView: View, view: View): Boolean {
            val position = adapter.recyclerView.getChildAdapterPosition(itemView) - adapter.headerLayoutCount
            LogUtils.verbose("RecentContactsAdapter long click===>$position")

            if (position < 0 || position >= adapter.data.size)
                return true

            adapter.listener?.onItemLongClick(adapter, itemView, position)
            return true
        }
    }

    init {
        // 统一使用单一布局，通过 viewType 区分不同行为
        val layoutId = R.layout.chat_item_comm_recent_contacts_layout
        addItemType(SESSION_TYPE_COMM, layoutId, CommRecentViewHolder::class.java)
        addItemType(SESSION_TYPE_TEAM, layoutId, TeamRecentViewHolder::class.java)
    }

    override fun createBaseViewHolder(itemView: View?): BaseViewHolder {
        // 点击整个条目
        itemView?.setOnClickListener(object : DebouncedClickListener() {
            override fun onClickEvent(view: View?) {
                view?.let {
                    val position = recyclerView.getChildAdapterPosition(itemView) - headerLayoutCount
                    if (position in data.indices) listener?.onItemClick(this@RecentContactsAdapter, itemView, position)
                    LogUtils.verbose("RecentContactsAdapter item click===>$position")
                }
            }
        })

        // 长按条目
        itemView?.setOnLongClickListener { view ->
            handleItemLongClick(this@RecentContactsAdapter, itemView, view)
        }

        // 点击头像（单聊/群聊都生效）
        if (itemView != null) {
            val avatarView = itemView.findViewById<View>(R.id.chat_item_recent_avatar_hiv)
            avatarView?.setOnClickListener(object : DebouncedClickListener() {
                override fun onClickEvent(view: View?) {
                    view?.let { v ->
                        val position = recyclerView.getChildAdapterPosition(itemView) - headerLayoutCount
                        if (position in data.indices) listener?.onItemChildClick(this@RecentContactsAdapter, v, position)
                        LogUtils.verbose("RecentContactsAdapter item click===>$position")
                    }
                }
            })
        }

        return super.createBaseViewHolder(itemView)
    }

    override fun getItemKey(contact: RecentContact?): String {
        return contact!!.sessionType.value.toString() + "_" + contact.contactId
    }

    override fun getViewType(contact: RecentContact?): Int {
        return if (contact?.sessionType == SessionTypeEnum.Team) SESSION_TYPE_TEAM else SESSION_TYPE_COMM
    }
}
