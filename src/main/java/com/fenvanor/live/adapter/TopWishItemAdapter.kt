/*
 * Shows wish gifts as rows with a gift icon, an "acquired/wish" count whose acquired part is
 * coloured, and a progress bar filled to acquired out of wish.
 */
package com.fenvanor.live.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.res.ResourcesCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.gifts.bean.LiveGiftListBean
import com.fenvanor.live.R
import com.fenvanor.ui.image.ImageLoader

class TopWishItemAdapter(
    @LayoutRes layoutRes: Int = R.layout.live_top_wish_item_layout
) : BaseQuickAdapter<LiveGiftListBean, BaseViewHolder>(layoutRes, null) {
    override fun convert(holder: BaseViewHolder, item: LiveGiftListBean) {

        // A missing gift or icon becomes an empty string, so the loader always gets a non-null
        // path and falls back to the error drawable.
        ImageLoader.loadImageWithPlaceholderAndError(
            context,
            item.gift?.icon.orEmpty(),
            holder.getView<ImageView>(R.id.wish_icon_img),
            R.drawable.error
        )
        val view = holder.getView<TextView>(R.id.wish_text_view)

        // Only the acquired part is coloured: for acquired 3 and wish 10 the text is "3/10", and
        // the span covers index 0 up to 1, the length of "3".
        val spannable = SpannableString("" + item.acquired + "/" + item.wish)
        spannable.setSpan(
            ForegroundColorSpan(
                ResourcesCompat.getColor(
                    context.resources, R.color.chat_white, null
                )
            ), 0, ("" + item.acquired).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        view.setText(spannable)

        val progressBar = holder.getView<ProgressBar>(R.id.wish_progressbar_view)
        // max is set before progress so progress is not clamped to an older max; ProgressBar
        // clamps to its range, so acquired above wish shows a full bar.
        progressBar.max = item.wish
        progressBar.progress = item.acquired
    }
}
