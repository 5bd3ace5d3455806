/*
 * Binds topic entries into list rows. Each row gets its text and state, edit and delete icons,
 * chosen by whether the entry can be edited, plus one media area chosen by type. bindItemControls
 * sets visibility before any media is filled in. The image, the video cover and the audio length
 * are each bound only when that field is non-null.
 */
package com.fenvanor.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.common.bean.TopicConfigBean
import com.fenvanor.mine.R
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.util.DensityUtils

class TopicListAdapter(layoutResId: Int = R.layout.mine_item_rv_topic_list,
                       data: MutableList<TopicConfigBean.DataBean> = arrayListOf()) :
    BaseQuickAdapter<TopicConfigBean.DataBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: TopicConfigBean.DataBean) {

        holder.setText(R.id.tv_content, item.content)
        bindItemControls(holder, item.type, item)

        item.image?.let {
            ImageLoader.loadRoundedImageWithPlaceholder(
                context,
                it,
                holder.getView(R.id.mIvImgCover),
                R.drawable.error,
                DensityUtils.dpToPx(context, 4f)
            )
        }
        item.video?.let {
            ImageLoader.loadRoundedImageWithPlaceholder(
                context,
                it.videoCover,
                holder.getView(R.id.mIvVideoCover),
                R.drawable.error,
                DensityUtils.dpToPx(context, 4f)
            )
        }
        item.audio?.let {
            // len is divided by 1000 and truncated, so 65400 shows as "65" and 999 shows as "0".
            holder.setText(R.id.tv_audio_time, ((it.len / 1000).toInt()).toString())
        }

    }

    private fun bindItemControls(
        holder: BaseViewHolder,
        type: Int,
        bean: TopicConfigBean.DataBean
    ) {
        // Editable entries show a select or unselect icon based on isSelect, where only 1 means
        // selected, together with the active edit and delete icons. Non-editable entries get the
        // disabled set whatever isSelect holds.
        if (bean.canEdit) {
            if (bean.isSelect == 1) {
                holder.setImageResource(R.id.iv_topic_state, R.drawable.ui_topic_select)
            } else {
                holder.setImageResource(R.id.iv_topic_state, R.drawable.ui_topic_unselect)
            }
            holder.setImageResource(R.id.iv_topic_edit, R.drawable.mine_t_edit)
            holder.setImageResource(R.id.iv_topic_delete, R.drawable.mine_t_delete)
        } else {
            holder.setImageResource(R.id.iv_topic_state, R.drawable.ui_topic_enable)
            holder.setImageResource(R.id.iv_topic_edit, R.drawable.mine_d_edit_enable)
            holder.setImageResource(R.id.iv_topic_delete, R.drawable.mine_d_delete_enable)
        }

        // Show the image cover, the audio row or the video cover depending on the topic type
        when (type) {

            // Type 0 hides both covers, and the shared line after the when also hides the audio
            // row, so only the text remains.
            0 -> {
                holder.setGone(R.id.view_video_cover, true)
                holder.setGone(R.id.mIvImgCover, true)
            }

            1 -> {
                holder.setGone(R.id.view_video_cover, true)
                holder.setGone(R.id.mIvImgCover, false)
            }

            2 -> {
                holder.setGone(R.id.view_video_cover, true)
                holder.setGone(R.id.mIvImgCover, true)
                holder.setGone(R.id.ll_audio, false)
                // Returning here skips the shared line below that hides the audio row, so type 2
                // is the only case that shows it.
                return
            }

            else -> {
                holder.setGone(R.id.view_video_cover, false)
                holder.setGone(R.id.mIvImgCover, true)
            }
        }
        holder.setGone(R.id.ll_audio, true)
    }
}
