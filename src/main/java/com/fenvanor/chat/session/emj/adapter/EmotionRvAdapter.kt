/*
 * Binds each Emotion in a BaseQuickAdapter list to an ImageView by loading an image from the app's
 * assets, using the emotion's text to look up the asset path.
 */
package com.fenvanor.chat.session.emj.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.chat.R
import com.fenvanor.chat.bean.Emotion
import com.fenvanor.nim.ui.emoji.EmojiResolver
import com.fenvanor.ui.image.ImageLoader

class EmotionRvAdapter @JvmOverloads constructor(layoutResId: Int = R.layout.chat_item_msg_emj_layout) :
    BaseQuickAdapter<Emotion, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: Emotion) {
        val imageView = holder.getView<ImageView>(R.id.chat_msg_emj_iv)
        val assetHad = "file:///android_asset/" + EmojiResolver.getAssetPath(item.text)
        ImageLoader.loadImageIfNotEmpty(context, assetHad, imageView)
    }

}
