/*
 * Keeps the shared row binding and replaces the three hooks so that they read the team from
 * SessionUtils' cache.
 */
package com.fenvanor.chat.holder

import com.fenvanor.chat.session.help.SessionUtils
import com.fenvanor.ui.image.ImageLoader
import com.netease.nim.uikit.common.ui.imageview.HeadImageView
import com.netease.nim.uikit.common.ui.recyclerview.adapter.NimBaseMultiItemQuickAdapter
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder
import com.netease.nimlib.sdk.msg.model.RecentContact

/**
 * One team session row: the team's icon and name, and the last message with its sender and the
 * @ mark.
 */
class TeamRecentViewHolder(adapter: NimBaseMultiItemQuickAdapter<*, *>) : CommRecentViewHolder(adapter) {

    override fun loadAvatar(avatar: HeadImageView, data: RecentContact) {
        // When the team is not cached, the icon passed is null. SessionUtils.errorIcon() is the
        // only other image handed to the loader.
        ImageLoader.loadImageWithPlaceholderAndError(
            avatar.context, SessionUtils.getCachedTeam(data.contactId)?.icon, avatar, SessionUtils.errorIcon()
        )
    }

    /**
     * Falls back to the raw contact id until the team is in the cache.
     */
    override fun getName(data: RecentContact): String? =
        SessionUtils.getCachedTeam(data.contactId)?.name ?: data.contactId

    /**
     * When no text can be built for the team session, the contact's own content is shown.
     */
    override fun getContent(holder: BaseViewHolder, data: RecentContact): CharSequence? =
        SessionUtils.getRecentContactText(holder.context, data) ?: data.content
}
