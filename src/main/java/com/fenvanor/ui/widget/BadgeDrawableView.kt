/*
 * Frame layout that shows a Material BadgeDrawable over a full-size child anchor view.
 * setShowBadge creates and attaches the badge and turns off child and padding clipping on this
 * view and its parent, so the badge can draw past the bounds. removeBadge detaches it and restores
 * clipping. Layout changes of the anchor recompute the badge bounds while both views are visible.
 */
package com.fenvanor.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.fenvanor.ui.R
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils

class BadgeDrawableView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    
    private var badgeDrawable: BadgeDrawable? = null
    private val anchorView: View = View(context)
    /**
     * Holds -1 before the first setShowBadge call, then 1 or 0 for the last value passed.
     */
    private var lastShowState = -1
    init {
        anchorView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(anchorView)
        // The badge is placed from the anchor's layout, so each relayout of the anchor must
        // refresh its bounds.
        anchorView.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            onAnchorLayoutChanged()
        }
    }
    
    private fun onAnchorLayoutChanged() {
        if (anchorView.visibility == View.VISIBLE && visibility == View.VISIBLE) {
            updateBadgeBounds(anchorView)
        }
    }
    
    @SuppressLint("UnsafeOptInUsageError")
    private fun attachBadge(anchor: View) {
        badgeDrawable?.let { badge ->
            clipChildren = false
            clipToPadding = false
            (parent as? ViewGroup)?.apply {
                clipToPadding = false
                clipChildren = false
            }
            BadgeUtils.attachBadgeDrawable(badge, anchor, this)
        }
    }
    
    @SuppressLint("UnsafeOptInUsageError")
    private fun detachBadge(anchor: View) {
        clipChildren = true
        clipToPadding = true
        (parent as? ViewGroup)?.apply {
            clipToPadding = true
            clipChildren = true
        }
        badgeDrawable?.let { badge ->
            BadgeUtils.detachBadgeDrawable(badge, anchor)
        }
        // Clearing the reference lets the next setShowBadge build a new badge. When there is no
        // badge, this call only restores clipping.
        badgeDrawable = null
    }
    
    @SuppressLint("UnsafeOptInUsageError")
    private fun updateBadgeBounds(anchor: View) {
        badgeDrawable?.let { badge ->
            BadgeUtils.setBadgeDrawableBounds(badge, anchor, this)
        }
    }
    
    /**
     * 设置 Badge
     */
    fun setShowBadge(show: Boolean = true) {
        // A change from the last value tears down the current badge first, so the block below
        // creates a fresh one.
        if (lastShowState != (if (show) 1 else 0)) {
            lastShowState = if (show) 1 else 0
            removeBadge()
        }
        if (badgeDrawable == null) {
            badgeDrawable = BadgeDrawable.create(context).apply {
                backgroundColor = context.resources.getColor(R.color.color_FF5166)
                badgeTextColor = Color.WHITE
                // Counts wider than three characters are shortened by the badge.
                maxCharacterCount = 3
            }
            attachBadge(anchorView)
        }
    }
    
    fun getBadgeDrawable(): BadgeDrawable? {
        return badgeDrawable
    }
    
    /**
     * 移除 Badge
     */
    fun removeBadge() {
        detachBadge(anchorView)
    }
}
