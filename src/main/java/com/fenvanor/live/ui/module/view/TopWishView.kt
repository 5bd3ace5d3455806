/*
 * Inflates a wish-list panel into the container, hidden at first, and shows the room's wishes in a
 * vertical RecyclerView through TopWishItemAdapter. The list is fetched over HTTP when the view is
 * built; onWishLoaded fills the adapter and shows the panel only when the list has entries. For a
 * viewer who is not the room owner, the first unfulfilled wish's gift is stored in LiveManager as
 * the current gift. A click on any item calls the listener's onKickedOut; after onDestroy the
 * listener is null and clicks do nothing. isActive lets the caller drop responses that arrive
 * late.
 */
package com.fenvanor.live.ui.module.view

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.http.core.listener.HttpCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.bean.GiftBean
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.gifts.bean.LiveGiftListBean
import com.fenvanor.live.R
import com.fenvanor.live.adapter.TopWishItemAdapter
import com.fenvanor.live.api.LiveApi
import com.fenvanor.live.bean.LiveWishBean
import com.fenvanor.live.business.LiveManager
import com.fenvanor.live.ui.module.listener.LiveRoomUserCallback

class TopWishView(
    rootView: View,
    container: ViewGroup,
    private val lifecycleOwner: LifecycleOwner,
    private val roomId: String,
    private var listener: LiveRoomUserCallback?
) : LiveBaseView(rootView) {

    val wishAdapter = TopWishItemAdapter()
    private var wishView: View? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Setting this to false makes onWishLoaded drop later responses.
     */
    var isActive = true

    init {
        wishView = LayoutInflater.from(context)
            .inflate(R.layout.live_top_wish_layout, container, false)
        container.addView(wishView)
        wishView?.visibility = View.GONE
        recyclerView = findView(R.id.live_TopWish_ListView) as RecyclerView?

        wishAdapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, _: Int ->
            listener?.onKickedOut()
        }
        val layoutManager = LinearLayoutManager(wishView?.context)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = wishAdapter

        loadWishes()
    }

    override fun onDestroy() {
        super.onDestroy()
        listener = null
    }

    fun loadWishes() {
        // The stored gift is cleared before each fetch, so onWishLoaded can choose one again from
        // fresh data.
        LiveManager.getInstance().setGiftBean(null)
        LiveApi.fetchWishList(lifecycleOwner, roomId, 1, object :
            HttpCallback<HttpData<LiveWishBean>> {
            override fun onSucceed(result: HttpData<LiveWishBean>?) {
                onWishLoaded(result)
            }

            override fun onFail(code: Int, msg: String?) {
                LogUtils.info(msg)
            }
        })
    }

    private fun onWishLoaded(result: HttpData<LiveWishBean>?) {
        if (!isActive) return
        val bean: LiveWishBean? = result?.data
        val list = bean?.data
        // A response with no list leaves the panel's visibility unchanged.
        if (list != null) {
            if (!LiveManager.getInstance().isRoomOwner(roomId)) {
                // The first unfulfilled wish becomes the current gift, unless one is already set
                for (item in list) {
                    // Example: with items (wish 5, acquired 5) and (wish 10, acquired 4), the
                    // first is skipped as fulfilled and the second's gift is stored with wish 10
                    // and acquired 4.
                    if (item.wish > item.acquired) {
                        if (LiveManager.getInstance().getGiftBean() == null) {
                            val gift: GiftBean = item.gift
                            // The counts are written onto the gift object the list item refers to.
                            gift.wish = item.wish
                            gift.acquired = item.acquired
                            LiveManager.getInstance().setGiftBean(gift)
                        }
                    }
                }
            }
            if (list.isEmpty()) {
                wishView?.visibility = View.GONE
            } else {
                wishView?.visibility = View.VISIBLE
                wishAdapter.setList(list)
            }
        }
    }

    fun setVisible(visible: Boolean) {
        wishView?.visibility = if (visible) View.VISIBLE else View.GONE
        if (!visible) {
            // Hiding also puts the panel back at START|TOP.
            setAlignment(false)
        }
    }

    fun showWishes(list: List<LiveGiftListBean>?) {
        // A null or empty list hides the panel instead of clearing the adapter.
        if (!list.isNullOrEmpty()) {
            setVisible(true)
            wishAdapter.setList(list)
        } else {
            setVisible(false)
        }
    }

    fun setAlignment(isEnd: Boolean) {
        val view = wishView ?: return
        // Gravity changes only when the panel sits in a FrameLayout; with any other layout params
        // the call does nothing.
        val lp = view.layoutParams as? FrameLayout.LayoutParams ?: return
        lp.gravity = if (isEnd) (Gravity.END or Gravity.BOTTOM) else (Gravity.START or Gravity.TOP)
        // Assigning the params back makes the new gravity take effect on the next layout.
        view.layoutParams = lp
    }
}
