/*
 * Binds each EntertainmentBean into a grid cell: a rounded background image loaded from icon with
 * an error drawable, the name, a people count and an optional tag image. LoadMoreModule provides
 * the loadMoreModule that the fragment uses for paging.
 */
package com.fenvanor.home.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.home.R
import com.fenvanor.home.bean.EntertainmentBean
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.util.DensityUtils

class EntertainmentAdapter @JvmOverloads constructor(
    @LayoutRes layoutResId: Int = R.layout.home_item_entertainment,
) : BaseQuickAdapter<EntertainmentBean, BaseViewHolder>(layoutResId), LoadMoreModule {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: EntertainmentBean) {
        DensityUtils.setRoundCorner(
            holder.getView(R.id.home_et_bg_iv),
            context.resources.getDimensionPixelSize(R.dimen.dp_12)
        )
        val tagIv = holder.getView<ImageView>(R.id.home_et_label_iv)
        val bgNameTv = holder.getView<TextView>(R.id.home_et_bg_name_tv)
        val peopleTv = holder.getView<TextView>(R.id.home_et_people_tv)
        val bgIv = holder.getView<ImageView>(R.id.home_et_bg_iv)
        bgNameTv.text = item.name
        // liveCount is joined directly to the home_people string with no separator; for example,
        // 12 gives "12" followed by that text.
        peopleTv.text =
            item.liveCount.toString() + context.getString(com.fenvanor.home.R.string.home_people)
        ImageLoader.loadImageWithPlaceholderAndError(
            context,
            item.icon,
            bgIv,
            R.drawable.error
        )
        // The tag is hidden first because cells are reused between items; without this, a tag from
        // an earlier item would stay visible when tagUrl is null.
        tagIv.visibility = View.GONE
        item.tagUrl?.let {
            tagIv.visibility = View.VISIBLE
            ImageLoader.loadImageIfNotEmpty(context, it, tagIv)
        }
    }
}
