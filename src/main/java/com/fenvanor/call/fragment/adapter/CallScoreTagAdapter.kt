/*
 * Binds each ScoreLabel to a TextView row, mirroring isSelected onto the view's selected state and
 * switching its text colour between two color resources.
 */
package com.fenvanor.call.fragment.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.chat.R
import com.fenvanor.common.bean.chat.bean.ScoreLabel

class CallScoreTagAdapter:BaseQuickAdapter<ScoreLabel, BaseViewHolder>(R.layout.chat_item_call_score_tag_layout){

    override fun convert(holder: BaseViewHolder, item: ScoreLabel) {
        // The item layout's root must be a TextView, or this cast throws.
        val tv = holder.itemView as TextView
        tv.isSelected = item.isSelected
        tv.setTextColor(ContextCompat.getColor(context, if (item.isSelected) R.color.chat_white else R.color.color_white_alpha80))
        tv.text = item.label
    }

}
