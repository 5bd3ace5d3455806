/*
 * Binds a ranked list row with avatar, nickname, rank and coin amount.
 */
package com.fenvanor.live.adapter.pk

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.common.bean.PkDetailListBean
import com.fenvanor.common.prefs.AppUtils
import com.fenvanor.live.R
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.view.CircleImageView

class PkBiBiAdapter(
    layoutResId: Int = R.layout.live_item_pk_bibi_list_layout,
    data: MutableList<PkDetailListBean> = mutableListOf()
) : BaseQuickAdapter<PkDetailListBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: PkDetailListBean) {
        val ivAvatar = holder.getView<CircleImageView>(R.id.iv_avatar)
        // The placeholder uses the fixed argument 1, unlike the other adapters here, which pass
        // the user's gender.
        ImageLoader.loadImageWithPlaceholder(
            context,
            item.avatar,
            ivAvatar,
            AppUtils.getAvatarResId(1)
        )
        holder.setText(R.id.tv_name, item.nickname)
        // Rank comes from the row's layout position, not from the item, so the first row shows
        // "1".
        holder.setText(R.id.tv_numb, "${holder.layoutPosition + 1}")
        holder.setText(R.id.tv_diamond, "${item.coin}")
    }


}
