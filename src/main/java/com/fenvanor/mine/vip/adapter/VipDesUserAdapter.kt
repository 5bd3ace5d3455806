/*
 * Binds user VIP benefit entries into a quick-adapter list. Each row gets its title and icon, plus
 * the info text in a secondary label when the row layout has one.
 */
package com.fenvanor.mine.vip.adapter

import android.view.View
import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.mine.R
import com.fenvanor.mine.bean.VipUserInfoBean
import com.fenvanor.ui.image.ImageLoader

/**
 * 用户VIP权益列表
 */
class VipDesUserAdapter(
    @LayoutRes layoutResId: Int = R.layout.mine_item_rv_user_vip_des,
    mData: MutableList<VipUserInfoBean.VosBean.InfosBean> = mutableListOf()
) : BaseQuickAdapter<VipUserInfoBean.VosBean.InfosBean, BaseViewHolder>(layoutResId, mData) {

    override fun convert(holder: BaseViewHolder, item: VipUserInfoBean.VosBean.InfosBean) {
        holder.setText(R.id.mTvName, item.title)
        ImageLoader.loadImageWithPlaceholderAndError(
            context,
            item.icon,
            holder.getView<ImageView>(R.id.mIvIcon),
            R.drawable.error
        )

        // getViewOrNull returns null when the layout lacks mTvNameVice. This lets a row layout
        // without that label be used with this adapter without crashing.
        if (holder.getViewOrNull<View>(R.id.mTvNameVice) != null) {
            holder.setText(R.id.mTvNameVice, item.info)
        }
    }
}
