/*
 * Builds the end-of-live panel. The constructor inflates an owner or viewer layout into
 * parentView, replacing whatever it held, then sets up the recommendation grid, the stats grid and
 * the click handlers. Callers then fill it through bindOwnerInfo, setTime, setBackground,
 * updateInfo and setRecommendList, and stats change only when isOwner is true. Taps go to the
 * PkHouseListener. onDestroy drops that listener and clears the SVGA animation that loadAnim
 * decodes for the recommendation adapter.
 */
package com.fenvanor.live.ui.module.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.bean.LiveRoomOwnerInfo
import com.fenvanor.common.config.AppConstants
import com.fenvanor.common.prefs.TextFormatUtils
import com.fenvanor.live.R
import com.fenvanor.live.adapter.LiveEndInfoAdapter
import com.fenvanor.live.adapter.LiveHouseAdapter
import com.fenvanor.live.bean.LiveEndBean
import com.fenvanor.live.bean.LiveEndViewBean
import com.fenvanor.live.bean.LiveHouseBean
import com.fenvanor.live.ui.module.listener.PkHouseListener
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.setOnViewClick
import com.fenvanor.ui.util.DensityUtils
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * isOwner chooses the layout and decides which paths update. For the owner, stats are refreshed.
 * For viewers, follow visibility is updated.
 */
class RoomEndView(rootView: View, parentView: ViewGroup, private var isOwner: Boolean) : LiveBaseView(rootView) {
    var listener: PkHouseListener? = null
    private var contentView: View? = null
    /**
     * Set asynchronously from the SVGA parser callback and cleared in onDestroy.
     */
    private var mItemAnim: SVGAVideoEntity? = null

    private var mAvatarImage: ImageView? = null

    private var mAvatarFrameImage: ImageView? = null

    private var mNameText: TextView? = null

    private var mTimeText: TextView? = null

    private var mInfoRecycler: RecyclerView? = null

    private var mBgImage: ImageView? = null

    private var mCloseView: View? = null

    private var mGetView: View? = null

    private var mFollowView: View? = null

    private var mRecommendView: View? = null

    private var mRecommendRecycler: RecyclerView? = null

    var houseAdapter: LiveHouseAdapter? = null
        private set

    var infoAdapter: LiveEndInfoAdapter? = null
        private set

    /**
     * formatTime sets the zone to GMT+0 before each use, so a millisecond count prints as elapsed
     * time rather than local clock time. For example, 3723000 ms prints as 01:02:03. The pattern
     * has no day field, so 90000000 ms prints as 01:00:00.
     */
    @SuppressLint("SimpleDateFormat")
    private val timeFormat: SimpleDateFormat = SimpleDateFormat("HH:mm:ss")

    init {
        if (isOwner) {
            contentView = LayoutInflater.from(context).inflate(R.layout.live_fragment_dialog_owner_live_end, parentView, false)
        } else {
            contentView = LayoutInflater.from(context).inflate(R.layout.live_fragment_dialog_user_live_end, parentView, false)
        }
        // Clearing parentView first leaves this panel as its only child. Inflating with
        // attachToRoot false means the view is added once, here.
        parentView.removeAllViews()
        parentView.addView(contentView)

        // These lookups search the base root view, so they resolve only when parentView sits
        // beneath that root. A missing id leaves the field null, and the later ?. calls skip it.
        mAvatarImage = findView<ImageView?>(R.id.avator_img_view)
        mAvatarFrameImage = findView<ImageView?>(R.id.detail_avatar_frame)
        mNameText = findView<TextView?>(R.id.tv_name)
        mTimeText = findView<TextView?>(R.id.tv_live_time)
        mInfoRecycler = findView<RecyclerView?>(R.id.rv_end_info)
        mBgImage = findView<ImageView?>(R.id.live_end_bg_iv)
        mCloseView = findView<View?>(R.id.mViewClose)
        mGetView = findView<View?>(R.id.tv_get)
        mFollowView = findView<View?>(R.id.tv_follow)
        mRecommendView = findView<View?>(R.id.tv_recommend)
        mRecommendRecycler = findView<RecyclerView?>(R.id.rv_recommend)

        // Order matters here. initRecommend creates houseAdapter and starts the animation decode
        // that is applied to it. initInfo creates infoAdapter with blank values. initListeners
        // relies on the views found above.
        initRecommend()
        initInfo()
        initListeners()
    }

    fun setVisible(show: Boolean) {
        contentView?.setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    override fun onDestroy() {
        super.onDestroy()
        listener = null
        if (mItemAnim != null) {
            mItemAnim!!.clear()
            mItemAnim = null
        }
    }

    /**
     * The follow button is hidden once the user already follows.
     */
    fun setFollowVisible(hasFollow: Boolean) {
        mFollowView?.setVisibility(if (hasFollow) View.GONE else View.VISIBLE)
    }

    /**
     * A null background leaves the current image untouched. The room default drawable serves as
     * both the placeholder and the error image.
     */
    fun setBackground(bg: String?) {
        if (bg == null) {
            return
        }
        // Background image is loaded blurred
        val url = DensityUtils.getImageUrl(bg) + AppConstants.blurImageParams
        ImageLoader.loadImageWithPlaceholderAndError(context, url, mBgImage, R.drawable.live_icon_room_def_bg)
    }

    /**
     * Null info is ignored. Follow visibility is only touched for viewers.
     */
    fun bindOwnerInfo(info: LiveRoomOwnerInfo?) {
        if (info == null) {
            return
        }
        if (!isOwner) {
            setFollowVisible(info.isFollowed)
        }
        mNameText?.setText(info.nickname)
        mAvatarImage?.let { ImageLoader.loadImage(context, info.avatar, it) }
        mAvatarFrameImage?.let { ImageLoader.loadImage(context, info.avatarFrame, it) }
    }

    /**
     * time is a duration in milliseconds. Null leaves the text unchanged, and negative values
     * display as 00:00:00.
     */
    fun setTime(time: Long?) {
        if (time == null) {
            return
        }
        mTimeText?.setText(formatTime(time))
    }

    private fun formatTime(time: Long): String {
        var time = time
        if (time < 0) {
            time = 0
        }
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"))
        return timeFormat.format(time)
    }

    /**
     * Viewers never get stats updates. For the owner, the seven-entry list is rebuilt from data
     * and replaces the adapter's list.
     */
    fun updateInfo(data: LiveEndBean?) {
        if (data == null) {
            return
        }
        if (isOwner) {
            infoAdapter?.setList(buildInfoList(data))
        }
    }

    /**
     * A null or empty list hides the recommend header. The list, even when null, is still handed
     * to the adapter.
     */
    fun setRecommendList(data: List<LiveHouseBean>?) {
        if (data == null || data.isEmpty()) {
            mRecommendView?.setVisibility(View.GONE)
        } else {
            mRecommendView?.setVisibility(View.VISIBLE)
        }
        houseAdapter?.setList(data)
    }

    private fun initRecommend() {
        // Two-column grid. Load-more is disabled, so the adapter shows only what setRecommendList
        // supplies.
        mRecommendRecycler?.setLayoutManager(GridLayoutManager(context, 2))
        houseAdapter = LiveHouseAdapter()
        houseAdapter?.loadMoreModule?.isEnableLoadMore = false
        mRecommendRecycler?.setAdapter(houseAdapter)
        // A tap passes the item at the tapped position to onHouseLoaded. Null is passed only when
        // the adapter or its data is missing.
        houseAdapter?.setOnItemClickListener { _, _, i: Int ->
            if (listener != null) {
                var data: LiveHouseBean? = null
                if (houseAdapter != null && houseAdapter!!.data != null) {
                    data = houseAdapter!!.data.get(i)
                }
                listener!!.onHouseLoaded(data)
            }
        }
        loadAnim()
    }

    private fun initInfo() {
        // The three-column stats grid starts with labels only. The isInit flag makes buildInfoList
        // put an empty string in every value slot until updateInfo supplies real data.
        val layoutManager = GridLayoutManager(context, 3)
        mInfoRecycler?.setLayoutManager(layoutManager)
        val bean = LiveEndBean()
        bean.isInit = true
        infoAdapter = LiveEndInfoAdapter(buildInfoList(bean))
        mInfoRecycler?.setAdapter(infoAdapter)
    }

    /**
     * Decodes the bundled live_ing.svga asynchronously. On success, the entity is kept so
     * onDestroy can clear it, and it is given to houseAdapter. Decode errors are ignored and setup
     * exceptions are only printed, so the list simply lacks the effect.
     */
    private fun loadAnim() {
        try {
            val parser = SVGAParser.shareParser()
            parser.decodeFromAssets("live_ing.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    mItemAnim = videoItem
                    LogUtils.verbose("mItemAnim===" + mItemAnim)
                    houseAdapter?.applyLiveEffect(videoItem)
                }

                override fun onError() {
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initListeners() {
        // The panel root gets a no-op click handler. Close and get both report onHouseEmpty, while
        // follow reports onHouseRetry, and each does nothing while no listener is set.
        contentView?.let { it.setOnViewClick { } }
        mCloseView?.let { it.setOnViewClick { if (listener != null) listener!!.onHouseEmpty() } }
        mGetView?.let { it.setOnViewClick { if (listener != null) listener!!.onHouseEmpty() } }
        mFollowView?.let { it.setOnViewClick { if (listener != null) listener!!.onHouseRetry() } }
    }

    /**
     * Always returns seven label/value pairs in a fixed order: userCount, newFollowCount,
     * totalCoin, digCount, commentTimes, relayTimes, contactTimes. Each value goes through
     * TextFormatUtils.formatCount unless data.isInit is true, which yields empty strings.
     */
    private fun buildInfoList(data: LiveEndBean): MutableList<LiveEndViewBean> {
        val infoList: MutableList<LiveEndViewBean> = java.util.ArrayList<LiveEndViewBean>()
        infoList.add(
            LiveEndViewBean(
                context.getString(R.string.live_audience),
                if (data.isInit) "" else TextFormatUtils.formatCount(data.userCount)
            )
        )
        infoList.add(LiveEndViewBean(context.getString(R.string.live_new_care), if (data.isInit) "" else TextFormatUtils.formatCount(data.newFollowCount)))
        infoList.add(LiveEndViewBean(context.getString(R.string.live_income_integral), if (data.isInit) "" else TextFormatUtils.formatCount(data.totalCoin)))
        infoList.add(LiveEndViewBean(context.getString(R.string.live_good), if (data.isInit) "" else TextFormatUtils.formatCount(data.digCount)))
        infoList.add(LiveEndViewBean(context.getString(R.string.live_commentTimes), if (data.isInit) "" else TextFormatUtils.formatCount(data.commentTimes)))
        infoList.add(LiveEndViewBean(context.getString(R.string.live_relayTimes), if (data.isInit) "" else TextFormatUtils.formatCount(data.relayTimes)))
        infoList.add(LiveEndViewBean(context.getString(R.string.live_contactTimes), if (data.isInit) "" else TextFormatUtils.formatCount(data.contactTimes)))
        return infoList
    }
}
