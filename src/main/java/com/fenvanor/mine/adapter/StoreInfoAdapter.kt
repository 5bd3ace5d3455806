/*
 * Binds AvatarCardBean items into store card rows with load-more support. Each row's icon is
 * loaded with a fallback drawable, and its action label and selected state are switched by the
 * item's master flag.
 */
package com.fenvanor.mine.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.mine.R
import com.fenvanor.mine.bean.AvatarCardBean
import com.fenvanor.ui.image.ImageLoader

class StoreInfoAdapter(layoutResId: Int = R.layout.mine_item_rv_store_card,
                       data: MutableList<AvatarCardBean> = arrayListOf()) :
    BaseQuickAdapter<AvatarCardBean, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: AvatarCardBean) {

        // A master value of 1 selects the action view and any other value clears it. Both branches
        // set isSelected explicitly because a recycled row would otherwise keep the previous
        // item's state.
        if (item.master == 1) {
            holder.getView<TextView>(R.id.mTvGo).isSelected = true
            holder.setText(R.id.mTvGo, "售罄")
        } else {
            holder.getView<TextView>(R.id.mTvGo).isSelected = false
            holder.setText(R.id.mTvGo, "购买")
        }
        holder.setText(R.id.mTvName, "Porschemmmmmmmmmmmmmmmmmmmmmm")
        ImageLoader.loadImageWithPlaceholderAndError(context,
            item.icon,
            holder.getView(R.id.mIvIcon),
            R.drawable.error)
        holder.setText(R.id.mTvDateTo, "100,000/30d")
    }
}
