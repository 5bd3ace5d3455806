/*
 * Adds horizontal gaps between chips: the first chip gets the gap on both sides and every other
 * chip only on its right, so no gap is doubled.
 */
package com.fenvanor.chat.session.module.msg

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fenvanor.chat.R

/** Spacing between the quick-reply chips of the chat screen's phrases row. */
class ChatPhrasesItemDecoration(context: Context?) : RecyclerView.ItemDecoration() {
    /**
     * With a null context the gap is 0 and the chips sit flush.
     */
    private val space = context?.resources?.getDimensionPixelSize(R.dimen.dp_8) ?: 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = if (parent.getChildAdapterPosition(view) == 0) space else 0
        outRect.right = space
    }
}
