/*
 * Multi-type adapter for group rows, with load-more support. Type 1 is a group row and type 2 is
 * an empty-state row, and mode selects both the group-row layout and the empty-state text. convert
 * finds the item's position and type, then either calls the overridable bindGroupItem or fills the
 * empty state. In joined mode, bindGroupItem first copies cached team data into the item. It then
 * shows a message preview, an unread badge, the pinned background and the current account's role
 * tag.
 */
package com.fenvanor.chat.group.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.R
import com.fenvanor.chat.group.bean.GroupListBean
import com.fenvanor.chat.session.help.MsgHelper
import com.fenvanor.chat.session.help.SessionUtils
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.nim.NimAppHolder
import com.fenvanor.nim.ui.emoji.EmojiTextHelper
import com.fenvanor.nim.mention.AitHelper
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.setOnViewClick
import com.fenvanor.ui.widget.BadgeDrawableView
import com.google.android.material.badge.BadgeDrawable
import com.hjq.shape.view.ShapeTextView
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.team.constant.TeamMemberType

/**
 * 房间列表底层适配器
 */
open class GroupListAdapter( list: MutableList<GroupListBean>, private val mode: Int): BaseMultiItemQuickAdapter<GroupListBean, BaseViewHolder>(list), LoadMoreModule {

    private fun isJoinedMode(): Boolean = mode == 1

    init {
        // Mode is read once, at construction. Type-1 rows use the joined layout only when mode is
        // 1, and the _all layout otherwise.
        addItemType(1, if (isJoinedMode()) R.layout.chat_item_group_list_layout else R.layout.chat_item_group_list_layout_all)
        addItemType(2, R.layout.chat_item_group_list_empty_layout)
    }

    override fun convert(holder: BaseViewHolder, item: GroupListBean) {
        // convert receives only the item, so its type has to be found through its position. A
        // result of -1 means the item is no longer in the data, and nothing is bound.
        val position = getItemPosition(item)
        if (position == -1) return
        val itemType = getItemType(position)
        // Item types other than 1 and 2 leave the row unbound.
        when (itemType) {
            1 -> {
                bindGroupItem(holder, item)
            }
            2 -> {
                // 空数据部分
                val button = holder.getView<TextView>(R.id.chat_item_group_join_stv)
                // In joined mode the empty row shows a join button that navigates through
                // AppRouter. In other modes the button is hidden and a generic no-data hint is
                // shown.
                if (isJoinedMode()) {
                    holder.setText(R.id.chat_item_group_empty_tv, context.getString(R.string.chat_no_join_team_tips))
                    button.isVisible = true
                    button.setOnViewClick {
                        AppRouter.openMainTab(1,2)
                    }
                } else {
                    button.isVisible = false
                    holder.setText(R.id.chat_item_group_empty_tv, context.getString(R.string.common_no_data_hint))
                }
            }
        }
    }

    protected open fun bindGroupItem(holder: BaseViewHolder, item: GroupListBean) {
        val headView = holder.getView<ImageView>(R.id.chat_item_group_list_civ)
        val nameView = holder.getView<TextView>(R.id.chat_item_group_list_name_tv)
        val numberView = holder.getView<TextView>(R.id.chat_item_group_list_member_tv)
        val hotView = holder.getView<TextView>(R.id.chat_item_group_list_hot_tv)
        val contentView = holder.getView<TextView>(R.id.chat_item_group_list_des_tv)
        val allHotView = holder.getView<TextView>(R.id.chat_item_group_list_all_hot_tv)

        val identityView = holder.getView<ShapeTextView>(R.id.chat_item_group_list_flag_tv)
        val unReadView = holder.getView<BadgeDrawableView>(R.id.chat_item_group_list_unread_count_tv)

        // The cached team overwrites icon and name on the item itself, so later binds keep those
        // values. Member count is taken from the cache only when MsgHelper.isPopupEnabled()
        // returns false.
        if (isJoinedMode()) {
            allHotView.isVisible = false
            hotView.isVisible = true
            SessionUtils.getCachedTeam(item.teamId)?.let {
                item.teamIcon = it.icon
                if (!MsgHelper.isPopupEnabled()) {
                    item.member = it.memberCount
                }
                item.teamName = it.name
            }
            // Exactly one of hotView and allHotView is made visible, depending on mode.
            hotView.text = item.hot.toString()
        } else {
            hotView.isVisible = false
            allHotView.isVisible = true
            allHotView.text = item.hot.toString()
        }
        item.teamIcon?.let {
            ImageLoader.loadImageWithResPlaceholder(context, it, headView, SessionUtils.errorIcon())
        } ?: run {
            headView.setImageResource(SessionUtils.errorIcon())
        }
        // A null teamName shows an empty string instead of the text "null".
        nameView.text = "${item.teamName ?: ""}"
        numberView.text = "${item.member}"

        // A null preview hides the content view. Otherwise the mention flags decide how the text
        // is styled.
        val text: String? = getRecentContactText(item.recentContact)
        if (text != null) {
            contentView.isVisible = true
            val hasAitMark: Boolean = AitHelper.hasAitMark(item.recentContact)
            var aitAll = false
            // aitAll is computed only when a mention mark is present, from the cached message for
            // this team. Without a mark it stays false.
            if (hasAitMark) {
                val msg = AitHelper.getCachedMessage(item.teamId)
                aitAll = AitHelper.checkAnnouncementUpdate(msg)
                LogUtils.verbose("aitMsg=$hasAitMark; aitAll=$aitAll")
            }
            EmojiTextHelper.setTextWithEmoji(context, contentView, text, -1, 0.45f, hasAitMark, aitAll)
        } else {
            contentView.isVisible = false
        }

        val unread = item.unreadNum
        // The badge appears only when unread is greater than 0. For example, 0 unread hides it and
        // leaves the drawable untouched.
        val visible = if (unread > 0) View.VISIBLE else View.GONE
        unReadView.visibility = visible
        if (visible == View.VISIBLE) {
            unReadView.setShowBadge(item.isMsgNotifyEnabled)
            var drawable = unReadView.getBadgeDrawable()
            drawable?.let {
                it.badgeGravity = BadgeDrawable.TOP_START
                // This team lookup is used only for the log line below.
                val team = SessionUtils.getCachedTeam(item.teamId)
                LogUtils.verbose("messageNotifyType=${team?.messageNotifyType}")
                it.verticalOffset = context.resources.getDimensionPixelSize(R.dimen.dp_10)
                it.horizontalOffset = context.resources.getDimensionPixelSize(R.dimen.dp_11)
                // With notifications enabled, 5 unread shows the number 5. With them disabled the
                // number is cleared, and setShowBadge has already received false.
                if (item.isMsgNotifyEnabled) {
                    it.number = unread
                } else {
                    it.clearNumber()
                }
            }
        }

        // Both branches set the background, so a recycled row never keeps a pinned color from an
        // earlier item.
        if (item.top == 1) {
            holder.itemView.setBackgroundColor(
                ResourcesCompat.getColor(context.resources, R.color.color_F8F9FD, null)
            )
        } else {
            holder.itemView.setBackgroundResource(R.drawable.item_comm_white_pressed_bg)
        }

        // Every branch sets identityView's visibility, which keeps recycled rows from showing a
        // stale role. Owner and manager differ by isSelected, text color and label. Other member
        // types, a missing member record and non-joined mode all hide the tag.
        if (isJoinedMode()) {
            val member = NimUIKit.getTeamProvider().getTeamMember(item.teamId, NimAppHolder.getAccount())
            if (member != null) {
                when (member.type) {
                    TeamMemberType.Owner -> {
                        identityView.isVisible = true
                        identityView.isSelected = false
                        identityView.setTextColor(
                            ResourcesCompat.getColor(context.resources, R.color.color_6E3EFF, null)
                        )
                        identityView.setText(R.string.chat_team_owner) // 群主
                    }
                    TeamMemberType.Manager -> {
                        identityView.isVisible = true
                        identityView.isSelected = true
                        identityView.setTextColor(
                            ResourcesCompat.getColor(
                                context.resources,
                                R.color.color_FF9C18,
                                null
                            )
                        )
                        identityView.setText(R.string.chat_manager)// 管理员
                    }
                    else -> {
                        identityView.isVisible = false
                    }
                }
            } else {
                identityView.isVisible = false
            }
        } else {
            identityView.isVisible = false
        }
    }
    /**
     * Exposes getDefItemViewType by position so convert can choose the binding.
     */
    fun getItemType(position: Int) = getDefItemViewType(position)

    /**
     * 获取最近会话的显示文本
     */
    fun getRecentContactText(contact: RecentContact?): String? {
        // Falls back to the contact's raw content when SessionUtils gives no text. The result is
        // null when both are null or contact is null.
        var msg: String? = SessionUtils.getRecentContactText(context, contact)
        if (msg == null) {
            msg = contact?.content
        }
        return msg
    }
}
