package com.fenvanor.chat.adapter

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.chat.R
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.view.roundediv.RoundedImageView

class MsgPhotoAlbumAdapter : BaseQuickAdapter<String, BaseViewHolder> {

    constructor(@LayoutRes layoutResId: Int = R.layout.chat_item_msg_photo_album) : super(layoutResId)

    override fun convert(holder: BaseViewHolder, item: String) {
        val roundedImageView: RoundedImageView? = holder.itemView as? RoundedImageView
        ImageLoader.loadImageWithPlaceholderAndError(context, item, roundedImageView, R.drawable.error)
    }
}
