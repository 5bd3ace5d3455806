/*
 * Binds one chat message into a shared row layout that holds left and right avatars, a time label,
 * a nickname, status indicators, translation controls and a content frame that subclasses fill.
 * convert is the entry point. It stores the message and context, then looks up every row view and
 * inflates the subclass content layout through inflateView. It then sets margins and calls
 * refreshItem, which runs the fixed sequence avatar, time, status, content placement, receipt,
 * translate state, click wiring and finally the subclass bindContentView. The message direction
 * decides which side the avatar, content frame and alignment take, and team sessions add a
 * nickname and top margins.
 */
package com.fenvanor.chat.holder.message

import com.fenvanor.common.navigation.AppRouter

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenvanor.chat.R
import com.fenvanor.chat.adapter.msg.MessageAdapter
import com.fenvanor.chat.adapter.msg.MsgActionListener
import com.fenvanor.chat.session.help.ChatMessageHelper
import com.fenvanor.chat.session.help.MsgHelper
import com.fenvanor.nim.team.helper.NickNameHelper
import com.fenvanor.nim.time.TimeFormatter
import com.fenvanor.ui.click.DebouncedClickListener
import com.fenvanor.ui.image.ImageLoader
import com.hjq.shape.view.ShapeTextView
import com.netease.nim.uikit.common.ui.imageview.HeadImageView
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.attachment.FileAttachment
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * Subclasses supply the content layout (getContentResId), look up its views (inflateContentView)
 * and fill them (bindContentView); on every bind these run in that order, after the base views are
 * resolved.
 */
abstract class MsgViewHolderBase(adapter: BaseMultiItemFetchLoadAdapter<*, *>) :
    RecyclerViewHolder<BaseMultiItemFetchLoadAdapter<*, *>, BaseViewHolder, IMMessage>(adapter) {

    /**
     * Set from the holder on each convert and null before the first bind, so helpers that use
     * context!! or rootView!! must only run after convert.
     */
    protected var context: Context? = null
    protected var rootView: View? = null
    protected var nicknameTv: TextView? = null
    protected var contentRootLl: LinearLayout? = null
    protected var extContentFl: FrameLayout? = null
    protected var translateTv: ShapeTextView? = null
    protected var progressBar: ProgressBar? = null
    protected var chatItemMsgAlertTv: TextView? = null
    protected var leftAvatarIv: HeadImageView? = null
    protected var rightAvatarIv: HeadImageView? = null
    protected var translateFl: FrameLayout? = null
    protected var chatItemMsgTimeTv: TextView? = null
    protected var chatMsgReadStateTv: TextView? = null
    protected var chatMsgContentBodyLl: LinearLayout? = null
    protected var chatMsgContentFl: FrameLayout? = null
    protected var leftAvatarBadge: ImageView? = null
    protected var rightAvatarBadge: ImageView? = null
    private var leftVipCover: ImageView? = null
    private var rightVipCover: ImageView? = null
    protected var translateIv: ImageView? = null
    private var leftAvatarFl: FrameLayout? = null
    private var rightAvatarFl: FrameLayout? = null
    /**
     * The message currently bound; it is replaced on every convert because holders are recycled
     * across rows.
     */
    protected var msg: IMMessage? = null
    /**
     * Cached horizontal margin in pixels; it stays zero until setupMargin reads the dimension.
     */
    protected var lrMargin: Int = 0
    /**
     * Only setReceiptState assigns this, and only for received messages, so it keeps its previous
     * value while a sent message is bound.
     */
    protected var mIsShowTranslate = false
    /**
     * Holds the adapter callback captured in setEvent; it stays null when the adapter is not a
     * MessageAdapter or has no callback.
     */
    protected var mListener: MsgActionListener? = null

    /**
     * A subclass that returns true from onLongItemClick consumes the press. Otherwise a
     * MessageAdapter forwards the message to its callback and the press is consumed. In every
     * other case it returns false, so the view treats the press as unhandled.
     */
    protected var onLongClickListener: View.OnLongClickListener = View.OnLongClickListener {
        if (!onLongItemClick()) {
            if (adapter is MessageAdapter) {
                adapter.getCallback()?.onMessageLongPress(msg)
                return@OnLongClickListener true
            }
        }
        false
    }

    /**
     * Debounced tap for subclasses to attach; the base class never sets it on a view. When
     * onItemClick returns false it falls back to the adapter's reply callback.
     */
    protected var onClickListener: DebouncedClickListener = object : DebouncedClickListener() {
        override fun onClickEvent(view: View?) {
            if (!onItemClick()) {
                if (adapter is MessageAdapter) {
                    adapter.getCallback()?.onMessageReply(msg)
                }
            }
        }
    }

    /**
     * Runs on every bind, resolving views from the given item view and resetting per-row
     * visibility so state from a previously bound message does not linger.
     */
    private fun inflateView(view: View) {
        contentRootLl = view.findViewById(R.id.chat_msg_content_body_root_ll)
        nicknameTv = view.findViewById(R.id.chat_msg_nickname_tv)
        extContentFl = view.findViewById(R.id.chat_msg_ext_content_fl)
        extContentFl?.visibility = View.GONE
        translateIv = view.findViewById(R.id.chat_msg_translate_iv)
        translateTv = view.findViewById(R.id.chat_msg_translate_stv)
        progressBar = view.findViewById(R.id.chat_item_msg_pb)
        chatItemMsgAlertTv = view.findViewById(R.id.chat_item_msg_alert_tv)
        leftAvatarIv = view.findViewById(R.id.chat_item_msg_left_avatar_hiv)
        rightAvatarIv = view.findViewById(R.id.chat_item_msg_right_avatar_hiv)
        translateFl = view.findViewById(R.id.chat_msg_translate_fl)
        chatItemMsgTimeTv = view.findViewById(R.id.chat_item_msg_time_tv)
        chatMsgReadStateTv = view.findViewById(R.id.chat_msg_read_state_tv)
        chatMsgContentBodyLl = view.findViewById(R.id.chat_msg_content_body_ll)
        chatMsgContentFl = view.findViewById(R.id.chat_msg_content_fl)
        leftAvatarBadge = view.findViewById(R.id.chat_item_msg_avatar_vip_left_badge_iv)
        rightAvatarBadge = view.findViewById(R.id.chat_item_msg_avatar_vip_right_badge_iv)
        leftVipCover = view.findViewById(R.id.chat_item_msg_left_avatar_cover_iv)
        rightVipCover = view.findViewById(R.id.chat_item_msg_right_avatar_cover_iv)
        leftAvatarFl = view.findViewById(R.id.chat_item_msg_left_avatar_hiv_fl)
        rightAvatarFl = view.findViewById(R.id.chat_item_msg_right_avatar_hiv_fl)
        val contentFl = chatMsgContentFl
        // Content is inflated into chatMsgContentFl only when the frame is empty (the first bind
        // of this row) or when a subclass reports isContentChange; otherwise the existing content
        // views are reused. The removeAllViews step keeps a re-inflation from stacking a second
        // copy.
        if (contentFl?.childCount == 0 || isContentChange()) {
            if (chatMsgContentFl?.childCount != 0) {
                chatMsgContentFl?.removeAllViews()
            }
            View.inflate(context, getContentResId(), chatMsgContentFl)
        }
        // Translation, the translate icon and both VIP covers start hidden, and later steps of
        // refreshItem turn them on as needed.
        translateFl?.visibility = View.GONE
        translateIv?.visibility = View.GONE
        leftVipCover?.visibility = View.GONE
        rightVipCover?.visibility = View.GONE
        // Called after the content layout exists, so the subclass can find its views inside
        // chatMsgContentFl.
        inflateContentView()
    }

    @LayoutRes
    abstract fun getContentResId(): Int

    abstract fun inflateContentView()

    abstract fun bindContentView()

    /**
     * holder must be non-null, because itemView!! throws otherwise. inflateView has to run before
     * refreshItem because every later step reads the resolved views and msg.
     */
    override fun convert(holder: BaseViewHolder?, data: IMMessage?, position: Int, isScrolling: Boolean) {
        msg = data
        rootView = holder?.itemView
        context = holder?.context
        inflateView(holder?.itemView!!)
        // Called with the default 0, which clears both the start and end margins of the content
        // body.
        setMsgContentMargin()
        refreshItem()
        // For a non-team session whose MessageAdapter has pending items, position 0 gets a top
        // margin of getPendingCount() pixels when times are visible, and every other row gets 0.
        // For example, a pending count of 12 at position 0 gives topMargin 12. With no pending
        // items the margin is left unchanged.
        if (!isTeamSession()) {
            val adapter = adapter
            if (adapter is MessageAdapter) {
                if (adapter.getPendingCount() > 0) {
                    val pendingCount = if (position == 0 && adapter.isTimeVisible()) adapter.getPendingCount() else 0
                    val lp = holder.itemView.layoutParams
                    val params = if (lp is RecyclerView.LayoutParams) lp else null
                    params?.topMargin = pendingCount
                }
            }
        } else {
            // In team rows, sent messages that are not middle items get the dp_6 top margin, and
            // received rows get 0.
            setContentTopMargin(!isReceivedMessage() && !isMiddleItem())
        }
    }

    /**
     * Subclasses return true to make the content frame be cleared and re-inflated on the next
     * bind.
     */
    protected open fun isContentChange(): Boolean = false

    private fun setContent() {
        val contentBodyLl = chatMsgContentBodyLl
        val contentFrameFl = chatMsgContentFl
        // The target index is 0 for received messages, so the content comes first, and the last
        // index for sent ones. The !! throws if the body layout is missing.
        val contentView = (if (isReceivedMessage()) 0 else contentBodyLl?.getChildCount()!! - 1)
        // Move the content frame to the start or end of the body, depending on the direction
        if (contentBodyLl?.getChildAt(contentView) != contentFrameFl) {
            // The index is computed before removal. For a sent message in a body of three
            // children, the frame is removed, leaving two, and is re-added at index 2, which
            // appends it.
            contentBodyLl?.removeView(contentFrameFl)
            contentBodyLl?.addView(contentFrameFl, contentView)
        }
        val contentRootLl = contentRootLl
        if (contentRootLl != null) {
            // Middle items are centered whatever their direction; otherwise received rows align to
            // the start and sent rows to the end.
            if (isMiddleItem()) {
                setGravity(contentRootLl, Gravity.CENTER)
            } else if (isReceivedMessage()) {
                setGravity(contentRootLl, Gravity.START)
            } else {
                setGravity(contentRootLl, Gravity.END)
            }
        }
        // With the default shouldDisplayNick, the nickname shows only for received, non-middle
        // team messages, so the else-branch for sent messages runs only when a subclass widens
        // that check.
        if (shouldDisplayNick()) {
            if (nicknameTv != null) {
                if (isReceivedMessage()) {
                    nicknameTv?.setVisibility(View.VISIBLE)
                    nicknameTv?.setText(getNickName(msg))
                    setGravity(nicknameTv!!, Gravity.START)
                } else {
                    nicknameTv?.setVisibility(View.GONE)
                    setGravity(nicknameTv!!, Gravity.END)
                }
            }
        }
        else{
            nicknameTv?.setVisibility(View.GONE)
        }
    }

    /**
     * The cast to T is unchecked, so asking for the wrong type fails with a ClassCastException at
     * the call site. rootView must already be set by convert.
     */
    protected open fun <T : View?> findViewById(id: Int): T {
        return rootView!!.findViewById<View>(id) as T
    }

    /**
     * setContent places the frame before setReceiptState and setEvent run, and bindContentView
     * runs last, so subclass binding sees the final base state.
     */
    protected fun refreshItem() {
        setAvatar()
        setTime()
        setMsgStatus()
        setContent()
        showReadReceipt()
        setReceiptState()
        setEvent()
        bindContentView()
    }

    /**
     * A received message shows the translate icon only if the subclass's showTranslate returns
     * true. Its read-state view is hidden, replacing whatever showReadReceipt set just before.
     */
    private fun setReceiptState() {
        if (isReceivedMessage()) {
            mIsShowTranslate = showTranslate()
            translateIv?.visibility = if (mIsShowTranslate) View.VISIBLE else View.GONE
            chatMsgReadStateTv?.visibility = View.GONE
        } else {
            translateIv?.visibility = View.GONE
        }
    }

    private fun setTime() {
        val adapter = adapter
        // The time label shows only when the MessageAdapter marks this message as time-tagged.
        // msg!! requires convert to have set a message.
        if (adapter is MessageAdapter && adapter.isTimeTagged(msg!!)) {
            chatItemMsgTimeTv?.visibility = View.VISIBLE
            val formattedTime = TimeFormatter.formatChatTime(context, msg!!.time)
            chatItemMsgTimeTv?.text = formattedTime
        } else {
            chatItemMsgTimeTv?.visibility = View.GONE
        }
    }

    /**
     * By default, receipts apply only to one-to-one sessions.
     */
    protected open fun shouldDisplayReceipt(): Boolean = msg?.sessionType === SessionTypeEnum.P2P

    /**
     * The read-state view is cleared and hidden whenever no branch marks it handled, including
     * failed sends, adapters other than MessageAdapter and sessions where shouldDisplayReceipt is
     * false.
     */
    private fun showReadReceipt() {
        var handled = false
        val adapter = adapter
        if (adapter is MessageAdapter && shouldDisplayReceipt() && msg?.status !== MsgStatusEnum.fail) {
            val uuid = msg?.uuid
            if (uuid == adapter.GetLoginAccount()) {
                chatMsgReadStateTv?.setBackgroundResource(R.drawable.chat_icon_msg_read_flag)
                chatMsgReadStateTv?.visibility = View.VISIBLE
                handled = true
            } else if (uuid == adapter.GetFrontAccount()) {
                chatMsgReadStateTv?.setBackgroundResource(R.drawable.chat_icon_msg_unread_flag)
                chatMsgReadStateTv?.visibility = View.VISIBLE
                handled = true
            }
        }
        if (!handled) {
            chatMsgReadStateTv?.background = null
            chatMsgReadStateTv?.visibility = View.GONE
        }
    }

    private fun receiptMsgCheck(): Boolean {
        return msg != null && msg?.direct == MsgDirectionEnum.Out &&
                msg?.msgType != MsgTypeEnum.tip && msg?.msgType != MsgTypeEnum.notification
    }

    protected open fun shouldDisplayNick(): Boolean = isTeamSession() && isReceivedMessage() && !isMiddleItem()

    protected open fun showTranslate(): Boolean = false

    protected open fun isShowAvatar(): Boolean = true

    protected open fun isMiddleItem(): Boolean = false

    /**
     * Shows the avatar container on the message's side and hides the other. The local leftAvatar
     * ends up as the avatar on the visible side (left for received, right for sent), and
     * rightAvatar as the one that is hidden.
     */
    private fun setAvatar() {
        showLeftVipState(false)
        showRightVipState(false)
        var rightAvatar: HeadImageView? = null
        var leftAvatar: HeadImageView? = null
        if (isReceivedMessage()) {
            leftAvatarFl?.visibility = View.VISIBLE
            rightAvatarFl?.visibility = View.GONE
            rightAvatar = rightAvatarIv
            leftAvatar = leftAvatarIv
        } else {
            leftAvatarFl?.visibility = View.GONE
            rightAvatarFl?.visibility = View.VISIBLE
            rightAvatar = leftAvatarIv
            leftAvatar = rightAvatarIv
        }
        rightAvatar?.visibility = View.GONE
        // Both containers are hidden when a subclass turns avatars off or the row is a middle
        // item.
        if (!isShowAvatar() || isMiddleItem()) {
            leftAvatar?.visibility = View.GONE
            leftAvatarFl?.visibility = View.GONE
            rightAvatarFl?.visibility = View.GONE
        } else {
            leftAvatar?.visibility = View.VISIBLE
            val gender = ChatMessageHelper.getUserGender(msg?.fromAccount)
            val messageHelper = MsgHelper
            // Service accounts get a fixed official drawable set directly. Other senders go
            // through loadBuddyAvatar, which is passed the gender-based drawable from MsgHelper.
            val avatarRes = if (messageHelper.isServiceAccount(msg?.fromAccount)) {
                R.drawable.chat_msg_icon_official_avatar
            } else {
                messageHelper.getAvatarDrawableRes(gender)
            }
            if (messageHelper.isServiceAccount(msg?.fromAccount)) {
                leftAvatar?.setImageResource(avatarRes)
            } else {
                leftAvatar?.loadBuddyAvatar(msg, avatarRes)
            }

            // The pair's first value is used as the VIP flag and its second as the badge URL, and
            // both are shown on the sender's side.
            val vipState = ChatMessageHelper.getVipStatus(msg?.fromAccount)

            // Non-team rows get the dp_6 top margin here unless they are middle items; team rows
            // get theirs in convert instead.
            if (!isTeamSession()) {
                setContentTopMargin(!isMiddleItem())
            }
            if (isReceivedMessage()) {
                showLeftVipState(vipState.first, vipState.second)
            } else {
                showRightVipState(vipState.first, vipState.second)
            }
        }
    }

    protected fun isTeamSession(): Boolean = msg?.sessionType === SessionTypeEnum.Team

    protected fun isReceivedMessage(): Boolean = msg?.direct === MsgDirectionEnum.In

    protected fun isMyself(account: String?): Boolean = MsgHelper.isSelfAccount(account)

    /**
     * Unlike isMyself, which asks MsgHelper, this compares the sender with the id of the logged-in
     * user read from AppRouter's login service.
     */
    protected fun msgSendByMyself(): Boolean {
        val userInfo = AppRouter.getLoginService().getUserInfo()
        val userId = userInfo?.id ?: ""
        return userId == msg?.fromAccount
    }

    @DrawableRes
    protected open fun getOutMsgBg(): Int = R.drawable.chat_msg_text_body_right_bg

    @DrawableRes
    protected open fun getInMsgBg(): Int = R.drawable.chat_msg_text_body_left_bg

    /**
     * Team sessions look up the name in NickNameHelper by session and sender, while other sessions
     * use the message's fromNick. A null result becomes an empty string.
     */
    protected open fun getNickName(message: IMMessage?): String {
        return if (isTeamSession()) {
            NickNameHelper.getNickName(message?.sessionId, message?.fromAccount, true) ?: ""
        } else {
            message?.fromNick ?: ""
        }
    }

    /**
     * Subclasses return false to hide both the progress bar and the failure icon.
     */
    protected open fun showMessageState(): Boolean {
        return true
    }

    /**
     * Applies only when contentRootLl has FrameLayout params; other parent types are left
     * untouched. Resolving dp_6 to pixels needs context to be set.
     */
    private fun setContentTopMargin(hasMargin: Boolean) {
        val margin = if (hasMargin) context!!.resources.getDimensionPixelSize(R.dimen.dp_6) else 0
        val lp = contentRootLl?.layoutParams
        val params = if (lp is FrameLayout.LayoutParams) lp else null
        if (params != null) {
            params.topMargin = margin
            contentRootLl?.layoutParams = params
        }
    }

    /**
     * The fail status shows the alert icon with its text cleared, sending shows the progress bar,
     * and any other status hides both.
     */
    private fun setMsgStatus() {
        if (msg == null) {
            progressBar?.visibility = View.GONE
            chatItemMsgAlertTv?.visibility = View.GONE
            return
        }
        if (!showMessageState()) {
            progressBar?.visibility = View.GONE
            chatItemMsgAlertTv?.visibility = View.GONE
            return
        }
        // When sending the message ... | send fail

        when (msg!!.status) {
            MsgStatusEnum.fail -> {
                progressBar?.visibility = View.GONE
                chatItemMsgAlertTv?.visibility = View.VISIBLE
                chatItemMsgAlertTv?.setText("")
                chatItemMsgAlertTv?.setBackground(ContextCompat.getDrawable(context!!, R.drawable.chat_icon_msg_send_fail))
            }

            MsgStatusEnum.sending -> {
                progressBar?.visibility = View.VISIBLE
                chatItemMsgAlertTv?.visibility = View.GONE
            }

            else -> {
                progressBar?.visibility = View.GONE
                chatItemMsgAlertTv?.visibility = View.GONE
            }
        }
    }

    /**
     * Returns null when the body's params are not LinearLayout params, in which case
     * setMsgContentMargin skips its margin setters.
     */
    protected fun getMsgContentBodyLayoutParams(): LinearLayout.LayoutParams? {
        val lp = chatMsgContentBodyLl?.layoutParams
        return if (lp is LinearLayout.LayoutParams) lp else null
    }

    /**
     * The margin goes on the end side for received rows and on the start side for sent rows. For
     * example, margin 24 on a received row gives end 24 and start 0.
     */
    protected fun setMsgContentMargin(margin: Int = 0) {
        val params = getMsgContentBodyLayoutParams()
        if (isReceivedMessage()) {
            params?.setMarginEnd(margin)
            params?.setMarginStart(0)
        } else {
            params?.setMarginEnd(0)
            params?.setMarginStart(margin)
        }
        chatMsgContentBodyLl?.layoutParams = params
    }

    /**
     * Listeners are reattached on every bind and read msg only when tapped, so they act on
     * whatever message is bound at that moment. A tap on the content frame is offered to
     * onItemClick first, the same rule onClickListener uses.
     */
    private fun setEvent() {
        val adapter = adapter
        if (adapter is MessageAdapter) {
            val listener = adapter.getCallback()
            if (listener != null) {
                val clickListener = object : DebouncedClickListener() {
                    override fun onClickEvent(view: View?) {
                        listener.onMessageDelete(msg)
                    }
                }
                leftAvatarIv?.setOnClickListener(clickListener)   // Avatar
                rightAvatarIv?.setOnClickListener(clickListener)  // Avatar

                chatItemMsgAlertTv?.setOnClickListener(object :
                    DebouncedClickListener() {
                    override fun onClickEvent(view: View?) {
                        listener.onMessageForward(msg)
                    }
                })
                chatMsgContentFl?.setOnClickListener(object : DebouncedClickListener() {
                    override fun onClickEvent(view: View?) {
                        if (!onItemClick()) {
                            listener.onMessageReply(msg)
                        }
                    }
                })
                chatMsgContentFl?.setOnLongClickListener(onLongClickListener)
                mListener = listener
            }
        }
    }

    /**
     * The dimension is read only while the cache is zero, and later calls keep the cached value.
     * With a null context the value stays 0 and is read again on the next call.
     */
    protected fun setupMargin() {
        if (lrMargin == 0) lrMargin =
            context?.resources?.getDimensionPixelSize(R.dimen.chat_msg_lr_margin_size) ?: 0
    }

    protected open fun onItemClick(): Boolean = false

    protected open fun onLongItemClick(): Boolean = false

    /**
     * Only file attachments start a download; for anything else the method returns without
     * touching requestCallback.
     */
    protected open fun downloadAttachment(requestCallback: RequestCallback<Void?>?) {
        if (msg?.attachment !is FileAttachment) {
            return
        }
        NIMClient.getService(MsgService::class.java).downloadAttachment(msg, true)
            .setCallback(requestCallback)
    }

    /**
     * Gives each view the same width and height, so every view passed must already have layout
     * params.
     */
    protected open fun setLayoutParams(width: Int, height: Int, vararg views: View) {
        for (view in views) {
            val layoutParams = view.layoutParams
            layoutParams.width = width
            layoutParams.height = height
            view.layoutParams = layoutParams
        }
    }

    protected fun showHideExtContent(isShow: Boolean) {
        extContentFl?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Only FrameLayout and LinearLayout params carry gravity here. Null views and other param
     * types are left unchanged, and reassigning the params requests a new layout.
     */
    protected fun setGravity(view: View?, gravity: Int) {
        val lp = view?.layoutParams
        if (lp is FrameLayout.LayoutParams) {
            lp.gravity = gravity
        } else if (lp is LinearLayout.LayoutParams) {
            lp.gravity = gravity
        } else {
            return
        }
        view?.layoutParams = lp
    }

    /**
     * A non-empty badge URL shows the cover and loads the image into it. A VIP with no URL hides
     * the cover. A non-VIP with no URL leaves the visibility that inflateView set.
     */
    private fun showLeftVipState(isVip: Boolean, badgeUrl: String? = null) {
        if (isVip && TextUtils.isEmpty(badgeUrl)) {
            leftVipCover?.visibility = View.GONE
        } else if (!TextUtils.isEmpty(badgeUrl)) {
            leftVipCover?.visibility = View.VISIBLE
            ImageLoader.loadImageIfNotEmpty(context, badgeUrl, leftVipCover)
        }
    }

    /**
     * Applies the same rules as the left side to the right cover, which setAvatar uses for sent
     * messages.
     */
    private fun showRightVipState(isVip: Boolean, badgeUrl: String? = null) {
        if (isVip && TextUtils.isEmpty(badgeUrl)) {
            rightVipCover?.visibility = View.GONE
        } else if (!TextUtils.isEmpty(badgeUrl)) {
            rightVipCover?.visibility = View.VISIBLE
            ImageLoader.loadImageIfNotEmpty(context, badgeUrl, rightVipCover)
        }
    }
}
