/*
 * Renders a chat message whose attachment holds a simple user profile as a wide card with
 * nickname, badges, a wrapping row of attribute chips and an optional photo strip.
 * inflateContentView caches the child views, and bindContentView fills them on each bind, handing
 * the chips to showBasicInfo and the photos to showAlbum. Taps on the card or chips reach
 * onUserDetailClick, and photo taps reach onImageClick, both through the callback of the owning
 * MessageAdapter. Status, receipt and avatar are turned off.
 */
package com.fenvanor.chat.holder.message

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.fenvanor.chat.R
import com.fenvanor.chat.adapter.MsgPhotoAlbumAdapter
import com.fenvanor.chat.adapter.UserBasicInfoAdapter
import com.fenvanor.chat.adapter.msg.MessageAdapter
import com.fenvanor.chat.attachment.UserInfoAttachment
import com.fenvanor.chat.bean.MsgSimpleUserInfo
import com.fenvanor.common.bean.UserAttributesBean
import com.fenvanor.common.prefs.DateUtils
import com.fenvanor.ui.click.ClickGuard
import com.fenvanor.ui.setOnViewClick
import com.fenvanor.ui.util.DensityUtils
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

/**
 * 名片消息视图类
 */
class UserInfoViewHolder(adapter: BaseMultiItemFetchLoadAdapter<*, *>) :
    MsgViewHolderBase(adapter) {
    /**
     * These stay null until inflateContentView assigns them, so every later use goes through safe
     * calls.
     */
    private var nickname: TextView? = null
    private var realName: ImageView? = null
    private var realAuth: ImageView? = null
    private var labelRv: RecyclerView? = null
    private var albumFl: View? = null
    private var albumRv: RecyclerView? = null

    override fun getContentResId(): Int {
        return R.layout.chat_item_msg_user_info
    }

    override fun inflateContentView() {
        nickname = findViewById<TextView?>(R.id.item_msg_user_info_name_tv)
        realName = findViewById<ImageView?>(R.id.item_msg_user_info_real_name_iv)
        realAuth = findViewById<ImageView?>(R.id.item_msg_user_info_real_auth_iv)
        labelRv = findViewById<RecyclerView?>(R.id.item_msg_user_info_label_rv)
        albumRv = findViewById<RecyclerView?>(R.id.item_msg_user_info_album_rv)
        albumFl = findViewById<View?>(R.id.item_msg_user_info_album_fl)
    }

    override fun showMessageState(): Boolean {
        return false
    }

    override fun shouldDisplayReceipt(): Boolean {
        return false
    }

    override fun isShowAvatar(): Boolean {
        return false
    }

    override fun bindContentView() {
        //设置容器宽度
        val w = DensityUtils.getScreenWidth(context) -
                context!!.resources.getDimensionPixelSize(R.dimen.dp_30)
        val params = LinearLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT)
        chatMsgContentFl?.layoutParams = params

        //展示名片
        val uiInfoAttach = (msg?.attachment as? UserInfoAttachment)
        // Nothing below runs unless the attachment is a UserInfoAttachment with non-null info.
        uiInfoAttach?.info?.let { info ->
            nickname?.text = info.nickname
            realName?.visibility = if (info.isRealName) View.VISIBLE else View.GONE
            realAuth?.visibility = if (info.isRealAuth) View.VISIBLE else View.GONE
            showBasicInfo(info)
            showAlbum(info)
        }

        //设置点击监听
        chatMsgContentFl?.setOnViewClick {
            onUserDetailClick()
        }
    }

    override fun isMiddleItem(): Boolean {
        return true
    }

    /**
     * 显示基本信息数据
     */
    private fun showBasicInfo(info: MsgSimpleUserInfo) {
        // Chips are added in a fixed order: birthday, constellation, language, dial rate. Each is
        // skipped when its value is zero or null. Example: birthday 0, a constellation, no
        // language and dialRate 85 give two chips, the constellation and "85%".
        val datas = ArrayList<UserAttributesBean>(5)
        if (info.birthday > 0) {
            val data = UserAttributesBean(
                DateUtils.formatBirthday(info.birthday),
                R.drawable.chat_icon_brithday
            )
            datas.add(data)
        }
        info.constellation?.let {
            datas.add(UserAttributesBean(it, R.drawable.chat_icon_constellation))
        }
        info.likeLanguageAbbr?.let {
            datas.add(UserAttributesBean(it, R.drawable.chat_icon_language))
        }
        if (info.dialRate > 0) {
            datas.add(
                UserAttributesBean(
                    "${info.dialRate}%",
                    R.drawable.chat_icon_dial_rate
                )
            )
        }
        labelRv?.apply {
            // The chips run left to right and wrap onto new lines when a row is full.
            val llm = FlexboxLayoutManager(this@UserInfoViewHolder.context).apply {
                flexWrap = FlexWrap.WRAP
                flexDirection = FlexDirection.ROW
                alignItems = AlignItems.STRETCH
            }
            setLayoutManager(llm)

            val adapter = UserBasicInfoAdapter()
                // The chip list consumes every touch it receives and treats each ACTION_UP as a
                // card tap, so tapping a chip opens the detail page. Repeat taps flagged by
                // ClickGuard are swallowed.
                setOnTouchListener(object : View.OnTouchListener {
                    @SuppressLint("ClickableViewAccessibility")
                    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                        if (event?.action == MotionEvent.ACTION_UP) {
                            if (ClickGuard.isFastClick()) {
                                return true
                            }
                            onUserDetailClick()
                        }
                        return true
                    }
                })
            setAdapter(adapter)
            adapter.setList(datas)
        }
    }

    /**
     * 展示相册
     */
    private fun showAlbum(info: MsgSimpleUserInfo) {
        // The album is hidden first so a recycled holder does not keep the previous message's
        // photos when this profile has none.
        albumFl?.visibility = View.GONE
        info.album?.let { list ->
            albumFl?.visibility = View.VISIBLE
            val divider =
                ResourcesCompat.getDrawable(context!!.resources, R.drawable.chat_msg_photo_album_divide, null)
            val itemDecoration = DividerItemDecoration(
                context!!,
                DividerItemDecoration.HORIZONTAL
            ).apply {
                setDrawable(divider!!)
            }
           // The divider is added only when the list has no decoration yet, so rebinding the same
           // holder does not stack dividers.
           if (albumRv?.itemDecorationCount == 0) albumRv?.addItemDecoration(itemDecoration)
            val albumAdapter = MsgPhotoAlbumAdapter()
            // onImageClick receives the adapter's photo list, or null if that data is not an
            // ArrayList, along with the tapped position.
            albumAdapter.setOnItemClickListener { _, _, position ->
                if (ClickGuard.isFastClick()) {
                    return@setOnItemClickListener
                }
                (adapter as? MessageAdapter)?.getCallback()?.onImageClick(
                    albumAdapter.data as? ArrayList<String>,
                    position)
            }
            albumRv?.adapter = albumAdapter
            albumAdapter.setList(list)
        }
    }

    /**
     * 详情页点击
     */
    private fun onUserDetailClick() {
        (adapter as? MessageAdapter)?.getCallback()?.onUrlClick(msg?.sessionId)
    }

}
