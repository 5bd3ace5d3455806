/*
 * Audience list for co-hosting: the base row binding plus a link icon whose visibility follows the
 * shared audienceType.
 */
package com.fenvanor.live.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.common.bean.LiveUserinfoBean
import com.fenvanor.live.R

/**
 * 连麦场景的观众列表adapter
 */
class AudienceLinkAdapter(
    layoutResId: Int = R.layout.live_item_audience_layout,
    data: MutableList<LiveUserinfoBean> = mutableListOf()
) : AudienceAdapter(layoutResId, data) {

    /**
     * audienceType is read on each bind, so rows already shown keep their old icon state until
     * they are rebound.
     */
    override fun bindExtra(holder: BaseViewHolder, item: LiveUserinfoBean) {
        //仅类型为1时显示连麦图标
        holder.setGone(R.id.iv_link, getAudienceType() != 1)
    }
}
