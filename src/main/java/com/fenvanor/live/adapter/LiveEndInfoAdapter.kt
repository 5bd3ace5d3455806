/*
 * Shows the end-of-live summary as rows of LiveEndViewBean in a fixed layout, each row pairing a
 * figure with its caption.
 */
package com.fenvanor.live.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.live.R
import com.fenvanor.live.bean.LiveEndViewBean

/**
 * 直播结束信息的 列表adapter
 */
class LiveEndInfoAdapter @JvmOverloads constructor(
    data: MutableList<LiveEndViewBean> = mutableListOf()
) : BaseQuickAdapter<LiveEndViewBean, BaseViewHolder>(R.layout.live_item_rv_end_info, data){
    override fun convert(holder: BaseViewHolder, item: LiveEndViewBean) {
        // The figure comes from value and the caption from key, so beans must hold the number in
        // value.
        holder.setText(R.id.tv_numb, item.value)
        holder.setText(R.id.tv_des, item.key)
    }
}
