/*
 * Shows a game-share card with an icon and an introduction text. inflateContentView finds the
 * views and rounds the icon's corners, and bindContentView attaches the click handler, sets the
 * direction-based background and loads the icon and text from a MsgGameShareAttachment.
 */
package com.fenvanor.chat.holder.message

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.R
import com.fenvanor.chat.attachment.MsgGameShareAttachment
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.util.DensityUtils
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

class MsgGameShareViewHolder(adapter: BaseMultiItemFetchLoadAdapter<*, *>) : MsgViewHolderBase(adapter) {
    private var lefIv: ImageView? = null
    private var contentTv: TextView? = null
    private var actionTv: TextView? = null
    private var contentV: View? = null

    override fun getContentResId(): Int {
        return R.layout.chat_item_msg_game_share
    }

    override fun inflateContentView() {
        lefIv = findViewById(R.id.chat_item_game_share_left_iv)
        contentTv = findViewById(R.id.chat_item_game_share_top_tv)
        actionTv = findViewById(R.id.chat_item_game_share_action_tv)
        contentV = findViewById(R.id.chat_item_share_game_cl)
        // Corner radius is the dp_8 dimension, or 0 when there is no context.
        DensityUtils.setRoundCorner(lefIv, (context?.resources?.getDimensionPixelSize(R.dimen.dp_8) ?: 0).toFloat())
    }

    /**
     * Sent cards use a white right-side background; received ones keep the base holder's
     * background.
     */
    override fun getOutMsgBg(): Int {
        return R.drawable.chat_msg_white_right_bg
    }

    override fun shouldDisplayReceipt(): Boolean {
        return true
    }

    override fun bindContentView() {
        contentV?.setOnClickListener(onClickListener)
        LogUtils.verbose("bindContentView===>")
        val maxEdge: Int = context?.resources?.getDimensionPixelSize(R.dimen.dp_30) ?: 0
        setMsgContentMargin(maxEdge)
        // Received messages get the in background, sent ones the out background chosen above.
        contentV?.setBackgroundResource(if (isReceivedMessage()) getInMsgBg() else getOutMsgBg())
        (msg?.attachment as? MsgGameShareAttachment)?.apply {
            // R.drawable.error is used as both placeholder and error image for the icon URL.
            ImageLoader.loadImageWithPlaceholderAndError(context, this.iconUrl, lefIv, R.drawable.error)
            contentTv?.text = this.introduction
        }
    }
}
