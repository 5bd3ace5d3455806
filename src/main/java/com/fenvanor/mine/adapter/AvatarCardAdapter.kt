/*
 * Binds avatar cards: each row marks the card whose master is 1 and loads its icon through
 * ImageLoader.
 */
package com.fenvanor.mine.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.mine.R
import com.fenvanor.mine.bean.AvatarCardBean
import com.fenvanor.ui.image.ImageLoader

class AvatarCardAdapter(layoutResId: Int = R.layout.mine_item_rv_avatar_card,
                        data : MutableList<AvatarCardBean> = arrayListOf())
    :BaseQuickAdapter<AvatarCardBean, BaseViewHolder>(layoutResId,data)
 {

    override fun convert(holder: BaseViewHolder, item: AvatarCardBean) {
        // setVisible hides with INVISIBLE, so unmarked cards keep the marker's space and rows stay
        // the same size.
        holder.setVisible(R.id.mViewSelect,item.master == 1)
        ImageLoader.loadImageIfNotEmpty(context,item.icon,holder.getView<ImageView>(R.id.mIvIcon))
    }
}
