/*
 * Lists live rooms as cards with load-more support: each card has a cover image, host name, a
 * status badge and a capped hot count. One shared SVGA animation entity is kept in liveEffect and
 * set through applyLiveEffect. A child attach listener, installed in onAttachedToRecyclerView,
 * starts that animation on each card as it attaches and stops it on detach. Cards already attached
 * before liveEffect is set show no animation until they attach again.
 */
package com.fenvanor.live.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.base.log.LogUtils
import com.fenvanor.live.R
import com.fenvanor.live.bean.LiveHouseBean
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.util.DensityUtils
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity

open class LiveHouseAdapter(@LayoutRes private val layoutRes: Int = R.layout.live_item_house_list_layout) :
    BaseQuickAdapter<LiveHouseBean, BaseViewHolder>(layoutRes, null), LoadMoreModule {

    var liveEffect: SVGAVideoEntity? = null

    /**
     * Returns the library's plain BaseLoadMoreModule, so load-more keeps its default behaviour.
     */
    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return BaseLoadMoreModule(baseQuickAdapter)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        LogUtils.verbose("onAttachedToRecyclerView is 注册")
        // Removes every child attach listener on the RecyclerView, including ones added by other
        // code, so attaching this adapter again does not stack duplicate listeners.
        recyclerView.clearOnChildAttachStateChangeListeners()
        recyclerView.addOnChildAttachStateChangeListener(object :
            RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // The is check is false for rows with no live_ing view, where findViewById returns
                // null, so the !! below only runs on a real SVGAImageView.
                if (view.findViewById<View>(R.id.live_ing) is SVGAImageView) {
                    val viewById = view.findViewById<SVGAImageView>(R.id.live_ing)!!
                    // Builds a new SVGADrawable from the shared entity for each attached card,
                    // with clearing on detach turned off.
                    liveEffect?.let { it ->
                        viewById.setClearsAfterDetached(false)
                        val drawable = SVGADrawable(it)
                        viewById.visibility = View.VISIBLE
                        viewById.setImageDrawable(drawable)
                        viewById.startAnimation()
                    }
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                if (view.findViewById<View>(R.id.live_ing) is SVGAImageView) {
                    val viewById = view.findViewById<SVGAImageView>(R.id.live_ing)!!
                    // Stops only when an effect exists, matching the attach path, which only
                    // starts one then.
                    liveEffect?.let {
                        viewById.stopAnimation()
                    }
                }
            }

        })
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun convert(holder: BaseViewHolder, item: LiveHouseBean) {
        ImageLoader.loadImageWithPlaceholderAndError(
            context,
            item.icon,
            holder.getView<ImageView>(R.id.featured_pic_iv),
            R.drawable.error
        )
        // The typeface is looked up on every bind and applied to the hot counter below.
        val typeface = DensityUtils.getTypeface(context, "fonts/din_medium.ttf")

        holder.getView<TextView>(R.id.featured_name_tv).text = item.userName

        //status
        holder.setGone(R.id.home_featured_item_status_iv, item.type == 0)
        // Type 1 shows the PK icon and any other non-zero type shows the link icon; type 0 hides
        // the badge.
        holder.setImageResource(
            R.id.home_featured_item_status_iv,
            if (item.type == 1)
                R.drawable.live_icon_pk2 else
                R.drawable.live_icon_link2
        )
        // Hidden when hot is 0; otherwise capped for display, so 123456 shows "99999+" while 99999
        // shows as is.
        holder.setGone(R.id.home_featured_item_rate_tv, item.hot == 0)
        holder.getView<TextView>(
            R.id.home_featured_item_rate_tv
        ).typeface = typeface
        holder.setText(
            R.id.home_featured_item_rate_tv,
            if (item.hot > 99999) "99999+" else item.hot.toString()
        )
    }

    /**
     * Only stores the entity; cards already on screen pick it up the next time they attach.
     */
    fun applyLiveEffect(entity: SVGAVideoEntity?) {
        this.liveEffect = entity
    }

}
