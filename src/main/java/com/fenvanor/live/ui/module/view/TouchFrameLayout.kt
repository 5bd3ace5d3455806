package com.fenvanor.live.ui.module.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Bottom panel container of a live page (live_fragment_live_layout_new); the bottom module adds its bar into it.
 */
class TouchFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
