/*
 * Binds blacklist rows from the followed user inside each BlackPersonBean. It implements
 * LoadMoreModule so the adapter gets BaseQuickAdapter's load-more support for paging.
 */
package com.fenvanor.live.adapter.pk

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.common.bean.BlackPersonBean
import com.fenvanor.common.prefs.AppUtils
import com.fenvanor.live.R
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.view.CircleImageView
import com.fenvanor.ui.widget.SexAgeView

/**
 * 黑名单
 */
class PkBlackAdapter(
    layoutResId: Int = R.layout.live_item_pk_black_list_layout,
    data: MutableList<BlackPersonBean> = mutableListOf()
) : BaseQuickAdapter<BlackPersonBean, BaseViewHolder>(layoutResId, data), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: BlackPersonBean) {

        val ivAvatar = holder.getView<CircleImageView>(R.id.iv_avatar)
        // The user's gender drives both the placeholder avatar and the SexAgeView below.
        ImageLoader.loadImageWithPlaceholder(
            context,
            item.followed.avatar,
            ivAvatar,
            AppUtils.getAvatarResId(item.followed.gender)
        )

        holder.setText(R.id.tv_name, item.followed.name)

        val sexAgeView = holder.getView<SexAgeView>(R.id.sex_age_view)
        sexAgeView.setGenderAndAge(item.followed.gender, item.followed.age)

        // Level is shown with a "Lv" prefix, so level 12 shows "Lv12".
        holder.setText(R.id.mTvLv, "Lv" + item.followed.level)
    }
}
