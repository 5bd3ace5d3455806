/*
 * Appends the live room's top bar to the given container. The bar holds the host header, a hot
 * count, an online count, a horizontal strip of audience avatars, and close and follow buttons.
 * The constructor inflates the layout, finds its views, sets up the audience list and routes each
 * click to the LiveRoomUserCallback. Callers then push state through the setters. Owner status
 * hides the follow button and enables the owner close icon.
 */
package com.fenvanor.live.ui.module.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.session.help.MsgHelper
import com.fenvanor.common.bean.LiveUserinfoBean
import com.fenvanor.live.R
import com.fenvanor.live.adapter.TopAudienceAdapter
import com.fenvanor.live.ui.module.listener.LiveRoomUserCallback
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.setOnViewClick
import com.fenvanor.ui.util.DensityUtils
import com.fenvanor.ui.view.CircleImageView

class RoomToolbarView(
    rootView: View,
    container: ViewGroup,
    private val isOwner: Boolean,
    private val listener: LiveRoomUserCallback?
) : LiveBaseView(rootView) {

    /**
     * resetState hides both areas together, and each can also be toggled on its own. Hidden here
     * means INVISIBLE, so they keep their space.
     */
    private var headerLayout: View? = null
    private var onlineLayout: View? = null

    private var avatarView: CircleImageView? = null
    private var nicknameText: TextView? = null
    private var hotText: TextView? = null
    private var onlineCountText: TextView? = null
    private var closeImage: ImageView? = null
    private var followImage: ImageView? = null
    private var onlineRecycler: RecyclerView? = null
    private var audienceAdapter: TopAudienceAdapter? = null

    private var toolbarView: View? = null

    /**
     * Unlike RoomEndView, the container is not cleared, and the toolbar is appended after whatever
     * it already holds.
     */
    init {
        LogUtils.verbose("init===>")
        toolbarView = LayoutInflater.from(context)
            .inflate(R.layout.live_room_toolbar_layout, container, false)
        container.addView(toolbarView)

        initViews()
    }

    private fun initViews() {
        headerLayout = findView(R.id.live_room_top_header_scl)
        onlineLayout = findView(R.id.live_room_top_online_cl)
        avatarView = findView(R.id.live_room_top_avatar_civ)
        nicknameText = findView(R.id.live_room_top_nickname_tv)
        hotText = findView(R.id.live_room_top_hot_tv)
        onlineCountText = findView(R.id.live_room_top_online_member_tv)
        closeImage = findView(R.id.live_room_top_close_iv)

        followImage = findView(R.id.live_room_top_follow_iv)
        onlineRecycler = findView(R.id.live_room_top_online_member_rv)

        // The DIN font asset applies only to the online count text.
        onlineCountText?.typeface = DensityUtils.getTypeface(context, "fonts/din_medium.ttf")

        initAdapter()
        initEvent()
    }

    private fun initAdapter() {

        audienceAdapter = TopAudienceAdapter()
        onlineRecycler?.let {
            val linearLayoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // stackFromEnd keeps the avatars packed against the end edge when there are fewer than
            // fill the row.
            linearLayoutManager.stackFromEnd = true
            it.layoutManager = linearLayoutManager
            it.adapter = audienceAdapter
        }
        // A tap reads the item at the tapped position as LiveUserinfoBean and passes it to
        // onUserInfoUpdated.
        audienceAdapter?.setOnItemClickListener { _, _, position ->
            val userInfoBean: LiveUserinfoBean =
                audienceAdapter!!.data[position] as LiveUserinfoBean
            listener?.onUserInfoUpdated(userInfoBean)
        }
    }

    /**
     * Close maps to onGuestLeft, the header to onGuestJoined, the online count to onMuteChanged
     * and follow to onSeatChanged. Each does nothing when no callback was given.
     */
    private fun initEvent() {
        closeImage?.let {
            it.setOnViewClick {
                listener?.onGuestLeft()
            }
        }

        headerLayout?.let {
            it.setOnViewClick {
                listener?.onGuestJoined()
            }
        }
        onlineCountText?.let {
            it.setOnViewClick {
                listener?.onMuteChanged()
            }
        }

        followImage?.let {
            it.setOnViewClick {
                listener?.onSeatChanged()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * INVISIBLE keeps the button's space, so neighbouring views do not shift.
     */
    fun setCloseVisible(show: Boolean) {
        closeImage?.setVisibility(if (show) View.VISIBLE else View.INVISIBLE)
    }

    /**
     * The count is set to GONE here, but setOnlineCount only switches it between VISIBLE and
     * INVISIBLE.
     */
    fun resetState() {
        onlineCountText?.setVisibility(View.GONE)
        setHeaderVisible(false)
        setOnlineLayoutVisible(false)
    }

    /**
     * The text is set even when hidden. For example, a count of 0 leaves an invisible "0".
     */
    fun setOnlineCount(count: Int) {
        LogUtils.verbose("count===========$count")
        onlineCountText?.setVisibility(if (count > 0) View.VISIBLE else View.INVISIBLE)
        onlineCountText?.setText(count.toString())
    }

    /**
     * The MsgHelper default avatar is used as both the placeholder and the error image.
     */
    fun setAvatar(url: String?) {
        ImageLoader.loadImageWithPlaceholderAndError(context, url, avatarView, MsgHelper.getAvatarDrawableRes())

    }

    /**
     * Every call re-applies visibility as well as the icon: hidden for the owner, shown for
     * viewers.
     */
    fun setFollowState(follow: Boolean) {
        followImage?.setVisibility(if (isOwner) View.GONE else View.VISIBLE)
        followImage?.setImageResource(if (follow) R.drawable.live_icon_follow else R.drawable.live_icon_unfollow)
    }

    @SuppressLint("SetTextI18n")
    fun setHotCount(count: Int) {
        if (count > 99999) {
            hotText?.setText("99999+")
        } else {
            hotText?.setText(count.toString())
        }
    }

    fun setNickname(nickname: String?) {
        nicknameText?.text = nickname
    }

    fun setOnlineLayoutVisible(show: Boolean) {
        onlineLayout?.setVisibility(if (show) View.VISIBLE else View.INVISIBLE)
    }

    fun setHeaderVisible(show: Boolean) {
        headerLayout?.setVisibility(if (show) View.VISIBLE else View.INVISIBLE)
    }

    /**
     * Always updates both the count and the list. A null list is passed straight to the adapter.
     */
    fun setAudience(dataList: List<LiveUserinfoBean>?, count: Int) {
        setOnlineCount(count)
        audienceAdapter?.setList(dataList)
    }

    /**
     * Partial update: a null count or a null list leaves that part unchanged.
     */
    fun setAudienceWithCount(dataList: List<LiveUserinfoBean>?, count: Int?) {
        if (count != null) {
            setOnlineCount(count)
        }
        if (dataList != null) {
            audienceAdapter?.setList(dataList)
        }
    }

    /**
     * Viewers keep the layout's close icon.
     */
    fun setOwnerCloseIcon() {
        if (isOwner) {
            closeImage?.setImageResource(R.drawable.live_icon_owner_close)
        }
    }
}
