/*
 * Binds group VIP benefit entries into a quick-adapter list. Each row shows the entry's info text
 * in mTvName and loads its icon into mIvIcon, passing R.drawable.error to the image loader.
 */
package com.fenvanor.mine.vip.adapter

import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.mine.R
import com.fenvanor.mine.bean.VipGroupInfoBean
import com.fenvanor.ui.image.ImageLoader

/**
 * 群组VIP权益列表
 */
class GroupVipDesAdapter(
    @LayoutRes layoutResId: Int = R.layout.mine_item_rv_group_vip_des,
    mData: MutableList<VipGroupInfoBean.VosBean.InfosBean> = mutableListOf()
) : BaseQuickAdapter<VipGroupInfoBean.VosBean.InfosBean, BaseViewHolder>(layoutResId, mData) {

    /**
     * Rows show the info field, whereas the user benefits adapter puts title into the same view
     * id.
     */
    override fun convert(holder: BaseViewHolder, item: VipGroupInfoBean.VosBean.InfosBean) {
        holder.setText(R.id.mTvName, item.info)
        ImageLoader.loadImageWithPlaceholderAndError(
            context,
            item.icon,
            holder.getView<ImageView>(R.id.mIvIcon),
            R.drawable.error
        )
    }
}
