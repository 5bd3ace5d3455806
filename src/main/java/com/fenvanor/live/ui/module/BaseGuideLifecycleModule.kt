/*
 * Holds one guide-visibility flag on top of LifecycleImpl and resolves string resources through an
 * optional activity.
 */
package com.fenvanor.live.ui.module

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import android.view.View
import com.fenvanor.common.lifecycle.LifecycleImpl

/**
 * Base class for guide lifecycle modules.
 *
 * Adds [isGuideVisible] flag on top of [LifecycleImpl].
 */
open class BaseGuideLifecycleModule(
    lifecycleOwner: LifecycleOwner,
    val activity: FragmentActivity?,
    private val rootView: View
) : LifecycleImpl(lifecycleOwner) {

    private var guideVisible: Boolean = false

    val isGuideVisible: Boolean
        get() = guideVisible

    /**
     * Returns null instead of throwing when no activity was supplied.
     */
    protected open fun getActivityString(@StringRes resId: Int): String? {
        return activity?.getString(resId)
    }

    /**
     * Plain setter that notifies no one; readers see the change the next time they read
     * isGuideVisible.
     */
    fun setGuideVisible(value: Boolean) {
        guideVisible = value
    }
}
