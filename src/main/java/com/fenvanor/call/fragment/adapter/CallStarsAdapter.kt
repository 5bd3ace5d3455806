/*
 * Shows each ScoreStars entry as an ImageView whose selected state mirrors isSelected; the
 * layout's root must be an ImageView for the cast to succeed.
 */
package com.fenvanor.call.fragment.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.chat.R
import com.fenvanor.common.bean.chat.bean.ScoreStars

class CallStarsAdapter:BaseQuickAdapter<ScoreStars, BaseViewHolder>(R.layout.chat_item_call_score_stars_layout){

    override fun convert(holder: BaseViewHolder, item: ScoreStars) {
        val view = holder.itemView as ImageView
        view.isSelected = item.isSelected
    }

}
