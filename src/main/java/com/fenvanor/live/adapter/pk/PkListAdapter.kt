/*
 * Binds PK candidate rows with avatar, nickname and hot value, and supports load-more paging.
 * listType decides whether a title appears on the second row.
 */
package com.fenvanor.live.adapter.pk

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.common.bean.LiveUserinfoBean
import com.fenvanor.common.prefs.AppUtils
import com.fenvanor.live.R
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.view.CircleImageView

class PkListAdapter(
    layoutResId: Int = R.layout.live_item_pk_layout,
    data: MutableList<LiveUserinfoBean> = mutableListOf()
) : BaseQuickAdapter<LiveUserinfoBean, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    /**
     * Defaults to 1, so the second-row title shows until setListType changes it.
     */
    private var listType = 1

    override fun convert(holder: BaseViewHolder, item: LiveUserinfoBean) {

        val ivAvatar = holder.getView<CircleImageView>(R.id.iv_avatar)
        ImageLoader.loadImageWithPlaceholder(
            context, item.avatar, ivAvatar, AppUtils.getAvatarResId(item.gender)
        )

        holder.setText(R.id.tv_name, item.nickname)
        // The mTvLv view shows the hot value here, not a level.
        holder.setText(R.id.mTvLv, "${item.hot}")
        // The title is only shown on the second row when the list type is 1
        holder.setGone(R.id.tv_title, !(listType == 1 && holder.layoutPosition == 1))
    }


    fun setListType(type: Int) {
        // Only stores the type; rows already bound keep their title state until they are bound
        // again.
        this.listType = type
    }
}
