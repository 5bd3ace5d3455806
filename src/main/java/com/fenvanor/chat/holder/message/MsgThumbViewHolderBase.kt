package com.fenvanor.chat.holder.message

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.fenvanor.chat.R
import com.fenvanor.ui.image.ImageLoader
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.netease.nimlib.sdk.msg.attachment.FileAttachment

/**
 * Picture and video messages: a thumbnail made from the local file, else the attachment's url.
 */
abstract class MsgThumbViewHolderBase(adapter: BaseMultiItemFetchLoadAdapter<*, *>) : MsgViewHolderBase(adapter) {
    private var thumbIv: ImageView? = null
    private var playIv: ImageView? = null

    /** The thumbnail for the file at path, or null when none can be made. */
    abstract fun thumbFromSourceFile(path: String?): String?

    fun getPlayIv(): ImageView? = playIv

    override fun inflateContentView() {
        thumbIv = findViewById(R.id.chat_item_msg_pics_iv)
        playIv = findViewById(R.id.chat_item_msg_pics_play_iv)
        playIv?.visibility = View.GONE
    }

    override fun bindContentView() {
        val attachment = msg?.attachment as? FileAttachment ?: return
        val path = attachment.path
        val thumb = if (!TextUtils.isEmpty(path)) thumbFromSourceFile(path) else null
        ImageLoader.loadImage(context, thumb ?: attachment.url, thumbIv)
        thumbIv?.setOnLongClickListener(onLongClickListener)
    }
}
