package com.fenvanor.chat.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.chat.R
import com.fenvanor.common.bean.UserAttributesBean

class UserBasicInfoAdapter : BaseQuickAdapter<UserAttributesBean, BaseViewHolder> {

    constructor(@LayoutRes layoutResId: Int = R.layout.chat_item_basic_info) : super(layoutResId)

    override fun convert(holder: BaseViewHolder, item: UserAttributesBean) {
        val iconIv = holder.getView<ImageView>(R.id.chat_item_msg_basic_icon_iv)
        val valTv = holder.getView<TextView>(R.id.chat_item_msg_basic_val_tv)
        iconIv.setImageResource(item.res)
        valTv.text = item.name
    }

}
