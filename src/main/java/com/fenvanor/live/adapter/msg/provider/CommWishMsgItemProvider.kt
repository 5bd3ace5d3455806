/*
 * Renders a wish-gift card under view type 12 from item.giftMsgBean: the gift icon, a tip
 * formatted with the logged-in user's nickname, an acquired/wish counter and a progress bar. The
 * give button passes the room id and gift id to LiveManager. Missing bean values fall back to an
 * empty icon path, a max of 1 and progress 0.
 */
package com.fenvanor.live.adapter.msg.provider

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.common.bean.LiveRoomMsg
import com.fenvanor.common.manager.LoginInfoManager
import com.fenvanor.live.R
import com.fenvanor.live.business.LiveManager
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.setOnViewClick

class CommWishMsgItemProvider : BaseItemProvider<LiveRoomMsg>() {

    override val itemViewType: Int
        get() = 12

    override val layoutId: Int
        get() = R.layout.live_item_comm_wish_msg_layout

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: LiveRoomMsg) {
        val context = context
        val icon = item.giftMsgBean?.icon ?: ""
        // An empty icon path is passed when there is no gift bean, and R.drawable.error is handed
        // in as the fallback image.
        ImageLoader.loadImageWithPlaceholderAndError(
            context,
            icon,
            helper.getView(R.id.wish_gift_icon_img),
            R.drawable.error
        )
        //提示文字
        val wishTipsTemplate = context.getString(R.string.live_help_wish)
        val loginInfo = LoginInfoManager.getLoginInfo()
        val helpWishTips = String.format(wishTipsTemplate, loginInfo?.nickname)
        helper.getView<TextView>(R.id.wish_gift_note_view).text = helpWishTips
        //集赞文字
        val helpTitle: TextView = helper.getView(R.id.wish_gift_text_view)
        val acquired = item.giftMsgBean?.acquired.toString()
        // For acquired 3 and wish 10 the text is "3/10", and only the first acquired.length
        // characters, here "3", are colored white.
        val helpText = SpannableString("$acquired/${item.giftMsgBean?.wish}")
        helpText.setSpan(
            ForegroundColorSpan(
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.chat_white,
                    null
                )
            ),
            0,
            acquired.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        helpTitle.text = helpText
        //集赞进度
        helper.getView<ProgressBar>(R.id.wish_gift_progressbar_view).run {
            // The max falls back to 1 when there is no wish value, so the bar keeps a positive
            // range.
            this.max = item.giftMsgBean?.wish ?: 1
            this.progress = item.giftMsgBean?.acquired ?: 0
        }

        //赠送
        helper.getView<TextView>(R.id.wish_gift_give_view).setOnViewClick {
            val roomId = item.chatRoomId
            // The click does nothing without a room id; a missing gift id is sent as 0.
            if (roomId != null) {
                LiveManager.getInstance().notifyChatRoomCount(roomId, item.giftMsgBean?.id ?: 0)
            }
        }
    }
}
