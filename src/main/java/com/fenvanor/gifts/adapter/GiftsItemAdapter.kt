/*
 * Renders gift cells and keeps at most one of them highlighted. A tap publishes the tapped gift,
 * and the observer set up in init compares it with selectedGift and repaints only the old and new
 * rows. Backpack-type lists also show a quantity badge, which consumeGift lowers and refreshes
 * with a partial payload.
 */
package com.fenvanor.gifts.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.R
import com.fenvanor.common.bean.GiftBean
import com.fenvanor.gifts.GiftsPanel
import com.fenvanor.gifts.bean.GiftType
import com.fenvanor.gifts.bean.GiftsScenes
import com.fenvanor.ui.image.ImageLoader

/**
 * The selection is shared through one LiveData of GiftsPanel (getWishListGifts, getBroadcastGifts, getGifts), picked by scenes:
 * wish list, live broadcast, or otherwise the current gift. Clicks write to it, and the observer
 * reads it back and moves the highlight.
 */
class GiftsItemAdapter constructor(
    owner: LifecycleOwner,
    private val scenes: GiftsScenes? = null,
    data: ArrayList<GiftBean>,
    private val type: GiftType? = GiftType.NORMAL,
    @LayoutRes layoutRes: Int = R.layout.chat_item_gifts
) : BaseQuickAdapter<GiftBean, BaseViewHolder>(layoutRes, data) {
    /**
     * convert highlights a cell by comparing its item with selectedGift; selectedIndex remembers
     * that row so only it and the previous row need redrawing, with -1 meaning none.
     */
    private var selectedGift: GiftBean? = null
    private var selectedIndex = -1

    /**
     * For example, a count of 12 shows x12, while 99 or more shows 99+.
     */
    private fun showGiftNum(view: TextView, count: Int) {
        view.text = if (count < 99) "x$count" else "99+"
        view.visibility = View.VISIBLE
    }

    /**
     * Callers set selectedGift first, because convert highlights by that field. This method only
     * asks the old and new rows to rebind, skipping any side that is -1, and returns early when
     * the row is unchanged.
     */
    private fun updateSelection(position: Int) {
        if (selectedIndex == position) return
        val prevIndex = selectedIndex
        selectedIndex = position
        if (prevIndex != -1) {
            notifyItemChanged(prevIndex)
        }
        if (position != -1) {
            notifyItemChanged(position)
        }
    }

    /**
     * Linear scan by equals that returns the first match, or -1 when the gift is not in the list.
     */
    private fun indexOfGift(bean: GiftBean): Int {
        data.forEachIndexed { index, giftBean ->
            if (giftBean ==bean) return index
        }
        return -1
    }

    /**
     * Reads the current value once, so a gift chosen before this adapter existed is highlighted on
     * the first bind.
     */
    init {
        selectedGift = if (isLiveWishList()){
            GiftsPanel.getWishListGifts().value
        }else if(isLiveBroadcast()){
            GiftsPanel.getBroadcastGifts().value
        }else {
            GiftsPanel.getGifts().value
        }

        if (selectedGift != null) {
            selectedIndex = indexOfGift(selectedGift!!)
        }
        // Clicks only write the LiveData; the highlight moves once the observer below receives the
        // value.
        setOnItemClickListener { _, _, position ->
            if (isLiveWishList()){
                GiftsPanel.getWishListGifts().value=  data[position]
            }else if(isLiveBroadcast()) {
                GiftsPanel.getBroadcastGifts().value = data[position]
            }else{
                GiftsPanel.getGifts().value = data[position]
            }
        }
        // The same scene check picks the LiveData to observe, so reads, writes and observation all
        // use one source.
        if (isLiveWishList()){
            GiftsPanel.getWishListGifts()
        }else if(isLiveBroadcast()) {
            GiftsPanel.getBroadcastGifts()
        }else{
            GiftsPanel.getGifts()
        }.observe(owner) { bean ->
                LogUtils.verbose("currentGiftsData==$bean")
                // A null value clears the highlight. A value equal to selectedGift is skipped, for
                // example the value LiveData delivers on registration that the initial read above
                // already matched.
                if (bean == null) {
                    selectedGift=null
                    updateSelection(-1)
                }else if (bean != selectedGift) {
                    selectedGift = bean
                    updateSelection(indexOfGift(bean))
                }
            }
    }

    private fun isLiveBroadcast() = scenes === GiftsScenes.LIVE_BROADCAST
    private fun isLiveWishList() = scenes === GiftsScenes.LIVE_WISH_LIST

    /**
     * Removes the selected row and writes null to the general gift LiveData without touching
     * selectedIndex or selectedGift here.
     */
    fun clearSelection() {
        if (selectedIndex != -1) {
            removeAt(selectedIndex)
            GiftsPanel.getGifts().value = null
        }
    }

    override fun convert(holder: BaseViewHolder, item: GiftBean) {

        if (!TextUtils.isEmpty(item.icon)) {
            ImageLoader.loadImageWithPlaceholderAndError(
                context,
                item.icon,
                holder.getView(R.id.chat_item_gifts_iv),
                R.drawable.error
            )
        }
        val icon: ImageView = holder.getView(R.id.chat_item_gift_label_iv)
        val giftNum: TextView = holder.getView(R.id.chat_item_gift_num_tv)
        if (type === GiftType.BACKPACK) {
            showGiftNum(giftNum, item.giftNum)
        } else {
            giftNum.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(item.iconTag) && type !== GiftType.BACKPACK) {
            // Tag images load as a 40dp square measured in pixels. When there is no tag, or for
            // backpack lists, the image is cleared so a recycled cell does not keep an old tag.
            val size = context.getResources().getDimensionPixelSize(R.dimen.dp_40)
            ImageLoader.loadImageResizedHighPriority(
                context,
                item.iconTag,
                icon,
                size, size
            )
        } else {
            icon.setImageDrawable(null)
        }

        if (item == selectedGift) {
            holder.getView<ConstraintLayout>(R.id.chat_item_gifts_cl)
                .setBackgroundResource(R.drawable.chat_shape_gift_item_selected_bg)
        } else {
            holder.getView<ConstraintLayout>(R.id.chat_item_gifts_cl)
                .setBackground(null)
        }
        val name = holder.getView<TextView>(R.id.chat_item_gifts_name_tv)
        val value = holder.getView<TextView>(R.id.chat_item_gifts_value_tv)
        // The name selection state and the value colour are reset on every bind, so recycled cells
        // start from the same look.
        name.isSelected = false
        value.setTextColor(
            ResourcesCompat.getColor(
                context.resources,
                R.color.color_CDD1DD,
                null
            )
        )
        if (scenes != null) {
            when (scenes) {
                GiftsScenes.VIDEO_CALL -> {
                }

                else -> {}
            }
        }
        name.text = item.name
        value.text = item.coin.toString()
    }

    /**
     * Partial rebind path: after the base call, an update_gift_num payload redraws just the count
     * badge, and only when the item's own giftType is BACKPACK.
     */
    override fun convert(holder: BaseViewHolder, item: GiftBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        for (payload in payloads) {
            if ("update_gift_num" == payload && item.giftType === GiftType.BACKPACK) {
                showGiftNum(holder.getView(R.id.chat_item_gift_num_tv), item.giftNum)
            }
        }
    }

    /**
     * @return -1 不能删除 0 删除 1 更新
     */
    fun consumeGift(giftBean: GiftBean, num: Int): Int {
        // Only the highlighted gift can be consumed; a missing selection, a different gift or a
        // selection not found in the list yields -1.
        if (selectedGift == null)
            return -1
        if (selectedGift != giftBean)
            return -1;
        val position = selectedIndex
        if (position == -1) {
            return -1
        }
        val bean = selectedGift
        if (bean != null) {
            // Subtracts from the selected object and copies the result onto the argument, so both
            // hold the new count. For example, 3 minus 1 leaves 2, refreshes the badge row and
            // returns 1. By contrast, 1 minus 1 leaves 0 and returns 0 with no refresh.
            bean.giftNum -= num
            giftBean.giftNum = bean!!.giftNum
            if (bean!!.giftNum > 0) {
                notifyItemChanged(position, "update_gift_num")
                return 1
            }
            return 0
        }
        return -1
    }
}
