/*
 * Binds each LiveUserinfoBean into the audience row: avatar with a gender-based placeholder,
 * nickname, gender and age badge, and level text. It then passes the same holder and item to
 * bindExtra so subclasses can adjust the row. audienceType is shared state, set from outside
 * through setAudienceType or the field, and read by subclasses during binding. Nothing here
 * rebinds rows, so a change only reaches rows bound afterwards.
 */
package com.fenvanor.live.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.common.bean.LiveUserinfoBean
import com.fenvanor.common.prefs.AppUtils
import com.fenvanor.live.R
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.view.CircleImageView
import com.fenvanor.ui.widget.SexAgeView

/**
 * 观众列表adapter
 */
open class AudienceAdapter(
    layoutResId: Int = R.layout.live_item_audience_layout,
    data: MutableList<LiveUserinfoBean> = mutableListOf()
) : BaseQuickAdapter<LiveUserinfoBean, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    /**
     * 列表类型，子类据此调整显示
     */
    @JvmField var audienceType: Int = 0

    override fun convert(holder: BaseViewHolder, item: LiveUserinfoBean) {
        val ivAvatar = holder.getView<CircleImageView>(R.id.iv_avatar)
        // The placeholder is chosen from the user's gender and shows while the avatar loads.
        ImageLoader.loadImageWithPlaceholder(context, item.avatar, ivAvatar, AppUtils.getAvatarResId(item.gender))

        holder.setText(R.id.tv_name, item.nickname)
        holder.getView<SexAgeView>(R.id.sex_age_view).setGenderAndAge(item.gender, item.age)
        // Level gets a "Lv" prefix, so level 12 shows "Lv12".
        holder.setText(R.id.mTvLv, "Lv" + item.level)
        // Runs last, so a subclass can override views the base binding has already set.
        bindExtra(holder, item)
    }

    protected fun getAudienceType() = audienceType

    fun setAudienceType(audienceType: Int) {
        this.audienceType = audienceType
    }

    /**
     * 子类差异化使用
     */
    open fun bindExtra(holder: BaseViewHolder, item: LiveUserinfoBean) = Unit

}
