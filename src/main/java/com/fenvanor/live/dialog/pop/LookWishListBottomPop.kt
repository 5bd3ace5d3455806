/*
 * A bottom popup that shows a live room's wish gifts in a grid and lets the viewer send one of
 * them to the room owner. On construction it registers as a room listener, binds its layout,
 * requests the wish list and shows itself. The server reply and later room callbacks both go
 * through bindGiftList and toggle the fulfilled text. The listener registration is undone only in
 * dismiss.
 */
package com.fenvanor.live.dialog.pop

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import app.http.core.listener.HttpCallback
import com.chad.library.adapter.base.BaseBinderAdapter
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.view.GridSpacingItemOnlyHDecoration
import com.fenvanor.gifts.bean.LiveGiftListBean
import com.fenvanor.http.lifecycle.ApplicationLifecycle
import com.fenvanor.live.R
import com.fenvanor.live.adapter.binder.LiveGiftListLookBinder
import com.fenvanor.live.api.LiveApi
import com.fenvanor.live.bean.LiveWishBean
import com.fenvanor.live.business.LiveManager
import com.fenvanor.live.business.LiveRoomCallback
import com.fenvanor.live.databinding.LivePopwindowLookWishListBinding
import com.fenvanor.live.dialog.gift.GiftSender
import com.fenvanor.ui.util.DensityUtils
import com.fenvanor.ui.widget.BaseBottomPop
import kotlin.math.min

class LookWishListBottomPop(context: Context, private val roomId: String) : BaseBottomPop(context), LiveRoomCallback {
    private var binding: LivePopwindowLookWishListBinding? = null
    private var adapter: BaseBinderAdapter? = null
    private var mWishBean: LiveWishBean? = null
    private var mContext: Context = context


    init {
        mContext = context
        LiveManager.getInstance().addListener(this)
        setBackgroundColor(0)
        // Must run before loadWishList, because the reply handler writes through binding, and a
        // null binding makes those null-safe updates do nothing.
        bindViews()
        loadWishList()
        showPopupWindow()
    }

    private fun loadWishList() {
        // The request is made only when the context is a LifecycleOwner; otherwise the grid stays
        // empty until a room callback supplies a list.
        if (mContext is LifecycleOwner) {
            // The third argument is 1 when the current user owns this room and 0 otherwise.
            LiveApi.requests.fetchWishList(mContext as LifecycleOwner, roomId, if (LiveManager.getInstance().isRoomOwner(roomId)) 1 else 0, object : HttpCallback<HttpData<LiveWishBean?>?> {
                override fun onSucceed(result: HttpData<LiveWishBean?>?) {
                    if (result != null && result.isRequestSucceed && result.getData() != null) {
                        mWishBean = result.getData()
                        if (result.getData() != null && result.getData()!!.data != null && !result.getData()!!.data!!.isEmpty()) {
                            bindGiftList(result.getData()!!.data)
                        }

                        // status 1 shows the "wish fulfilled" text
                        if (result.getData() != null && result.getData()!!.status == 1) {
                            val binding = binding
                            binding?.hopeOkText?.visibility = View.VISIBLE
                        } else {
                            binding?.hopeOkText?.visibility = View.INVISIBLE
                        }
                    }
                }
            })
        }
    }

    private fun bindViews() {
        binding = LivePopwindowLookWishListBinding.bind(findViewById(R.id.cl_root_view_wish_list_look))

    }

    private fun bindGiftList(giftList: List<LiveGiftListBean>?) {
        // The column count follows the item count up to three: 2 gifts give 2 columns, 5 gifts
        // give 3, and a null or empty list gives 1.
        val spanCount = if (giftList.isNullOrEmpty()) 1 else min(giftList.size, 3)
        binding?.recycleView?.layoutManager = GridLayoutManager(context, spanCount)
        binding?.recycleView?.setHasFixedSize(true)
        // 设置网格间距
        val spacing = when (spanCount) {
            // Fewer columns get wider gaps: 6dp for three columns, 46dp for two and 21dp for one.
            3 -> DensityUtils.dp2px(mContext, 6f)
            2 -> DensityUtils.dp2px(mContext, 46f)
            else -> DensityUtils.dp2px(mContext, 21f)
        }

        // The owner id and room id are read once per bind, so the click handler keeps these values
        // until the next call to bindGiftList.
        val liveRoomBean = LiveManager.getInstance().getRoomData(roomId)
        val result = liveRoomBean?.ownerUser
        val targetUserId = result?.userId
        val liveRoomId = liveRoomBean?.roomID

        // This method runs again on every update, so the decoration at index 0 is removed first;
        // without this, spacing from each rebind would pile up.
        if ((binding?.recycleView?.itemDecorationCount ?: 0) > 0) binding?.recycleView?.removeItemDecorationAt(0)
        binding?.recycleView?.addItemDecoration(GridSpacingItemOnlyHDecoration(spanCount, spacing, true))

        adapter = BaseBinderAdapter().apply {
            addItemBinder(LiveGiftListBean::class.java, LiveGiftListLookBinder())
            binding?.recycleView?.adapter = this
            addChildClickViewIds(R.id.mBtnGive)
            setOnItemChildClickListener { adapter, view, position ->
                if (adapter.data[position] is LiveGiftListBean && !TextUtils.isEmpty(targetUserId)) {
                    val giftId = ((adapter.data[position] as LiveGiftListBean)).gift.id
                    GiftSender.sendGift(giftId, 1, targetUserId, liveRoomId, ApplicationLifecycle(), mContext)
                }
            }
            setList(giftList)
        }
    }

    override fun onRoomClosed(roomId: String?) {
        if (this.roomId == roomId) {
            dismiss()
        }
    }

    /**
     * A progress value of 1 shows the fulfilled text, the same as status 1 in the fetch reply. A
     * null progress leaves the text unchanged, and a null or empty list keeps the current grid.
     */
    override fun onGiftListUpdated(roomId: String?, list: List<LiveGiftListBean>?, progress: Int?, isComplete: Boolean?) {
        if (this.roomId == roomId) {
            if (!list.isNullOrEmpty()) bindGiftList(list)
            progress?.let {
                if (it == 1) {
                    binding?.hopeOkText?.visibility = View.VISIBLE
                } else {
                    binding?.hopeOkText?.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun dismiss() {
        LogUtils.v("------------dismiss")
        // Unregisters first, so this popup gets no room callbacks once it is dismissed.
        LiveManager.getInstance().removeListener(this)
        super.dismiss()
    }

    override fun createPopupView(): View {
        return createPopupById(R.layout.live_popwindow_look_wish_list)
    }

}
