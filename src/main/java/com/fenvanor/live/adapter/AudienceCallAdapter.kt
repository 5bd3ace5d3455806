/*
 * Audience list for the call scenario: it keeps the base row binding and uses bindExtra to reveal
 * the info button area on every row.
 */
package com.fenvanor.live.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.common.bean.LiveUserinfoBean
import com.fenvanor.live.R

/**
 * call场景的观众列表adapter
 */
class AudienceCallAdapter(
    layoutResId: Int = R.layout.live_item_audience_layout,
    data: MutableList<LiveUserinfoBean> = mutableListOf()
) : AudienceAdapter(layoutResId, data) {

    /**
     * Passing false to setGone makes the view visible, whatever audienceType holds.
     */
    override fun bindExtra(holder: BaseViewHolder, item: LiveUserinfoBean) {
        //显示资料按钮区域
        holder.setGone(R.id.ll_btn_info, false)
    }
}
