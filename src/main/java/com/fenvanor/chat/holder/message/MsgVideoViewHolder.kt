/*
 * Displays video messages through the shared thumbnail holder and the picture layout, makes the
 * play icon visible, and builds a thumbnail image from the video file.
 */
package com.fenvanor.chat.holder.message

import android.view.View
import android.widget.ImageView
import com.fenvanor.chat.R
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.netease.nim.uikit.common.util.media.BitmapDecoder
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment

/**
 * 视频消息显示
 */
class MsgVideoViewHolder(adapter: BaseMultiItemFetchLoadAdapter<*, *>) : MsgThumbViewHolderBase(adapter) {
    override fun getContentResId(): Int {
        return R.layout.chat_item_msg_pics
    }

    override fun inflateContentView() {
        super.inflateContentView()
        getPlayIv()?.visibility = View.VISIBLE
    }

    /**
     * For a video attachment, a thumbnail is extracted from path into the attachment's save path.
     * The method returns that path on success and null on failure, and returns path unchanged for
     * any other attachment.
     */
    override fun thumbFromSourceFile(path: String?): String? {
        val attachment = msg?.attachment
        if (attachment is VideoAttachment) {
            val thumb = attachment.thumbPathForSave
            return if (BitmapDecoder.extractThumbnail(path, thumb)) thumb else null
        }
        return path
    }
}
