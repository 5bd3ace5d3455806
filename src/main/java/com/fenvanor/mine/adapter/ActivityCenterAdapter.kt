/*
 * Binds activity-center rows: each row loads item.logo into its image, with R.drawable.error
 * passed as the error image, and rounds the whole item view. LoadMoreModule lets the library's
 * paging footer attach to this adapter.
 */
package com.fenvanor.mine.adapter

import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.mine.R
import com.fenvanor.mine.bean.ActivityCenterBean
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.util.DensityUtils

class ActivityCenterAdapter(@LayoutRes
                            layoutResId: Int = R.layout.mine_item_activity_center_layout)
    :BaseQuickAdapter<ActivityCenterBean, BaseViewHolder>(layoutResId), LoadMoreModule
{

    override fun convert(holder: BaseViewHolder, item: ActivityCenterBean) {
        val mIvIcon = holder.getView<ImageView>(R.id.mine_item_act_center_iv)
        ImageLoader.loadImageWithPlaceholderAndError(context,item.logo,mIvIcon,R.drawable.error)
        val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.dp_10)
        // The dp_10 size is read as whole pixels, and multiplying by 1F turns it into the Float
        // radius.
        DensityUtils.setRoundCorner(holder.itemView,1F*cornerRadius)

    }

}
