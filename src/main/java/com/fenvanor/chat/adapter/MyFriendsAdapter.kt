package com.fenvanor.chat.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.chat.R
import com.fenvanor.common.prefs.AppUtils
import com.fenvanor.like.bean.LikeMeBean.ListEntity
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.view.CircleImageView

class MyFriendsAdapter(
    layoutResId: Int = R.layout.chat_item_my_friends_layout,
    data: MutableList<ListEntity> = arrayListOf()
) : BaseQuickAdapter<ListEntity, BaseViewHolder>(layoutResId, data),
    LoadMoreModule {

    val likedIds = HashSet<String>()

    override fun convert(holder: BaseViewHolder, item: ListEntity) {
        val avatarView = holder.getView<CircleImageView>(R.id.iv_avatar)
        ImageLoader.loadImageWithPlaceholder(
            context, item.followed.avatar,
            avatarView, AppUtils.getAvatarResId(item.followed.gender)
        )
        holder.setText(R.id.tv_name,item.followed.name)
        holder.setText(R.id.tv_user_id, "ID: ${item.followed.id}")

        if (likedIds.contains(item.id.toString())) {
            holder.setGone(R.id.new_like_badge_civ,false) // 显示
        } else {
            holder.setGone(R.id.new_like_badge_civ,true)  // 隐藏
        }

    }
}
