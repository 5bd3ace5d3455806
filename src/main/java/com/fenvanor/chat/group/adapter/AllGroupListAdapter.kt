/*
 * Subclass of GroupListAdapter that replaces only the binding of type-1 group rows. Type-2 empty
 * rows are still filled by the base convert. It fills the icon, hot value, member count and name,
 * and skips the cached-team refresh, message preview, unread badge, pinned background and role tag
 * that the base binding applies.
 */
package com.fenvanor.chat.group.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.chat.R
import com.fenvanor.chat.group.bean.GroupListBean
import com.fenvanor.chat.session.help.SessionUtils
import com.fenvanor.ui.image.ImageLoader

/**
 * 全部群列表适配器
 */
class AllGroupListAdapter(list: MutableList<GroupListBean>, mode: Int) : GroupListAdapter(list, mode) {

    /**
     * A null teamIcon sets the error icon directly. A non-null icon is loaded with the error icon
     * as its placeholder.
     */
    override fun bindGroupItem(holder: BaseViewHolder, item: GroupListBean) {
        val headView = holder.getView<ImageView>(R.id.chat_item_group_list_civ)
        item.teamIcon?.let {
            ImageLoader.loadImageWithResPlaceholder(context, it, headView, SessionUtils.errorIcon())
        } ?: run {
            headView.setImageResource(SessionUtils.errorIcon())
        }
        holder.setText(R.id.chat_group_hot_tv, "${item.hot}")
        holder.setText(R.id.chat_group_person_tv, "${item.member}")
        holder.setText(R.id.chat_group_name_tv, item.teamName)
    }

    /**
     * Delegates to the base convert so that type-1 and type-2 dispatch stays in one place.
     */
    override fun convert(holder: BaseViewHolder, item: GroupListBean) {
        super.convert(holder, item)
    }
}
