/*
 * Base for live-room view modules: keeps the root view and its Context, offers typed view lookups
 * under that root, and tracks a resumed flag that onResume and onPause set. Subclasses overriding
 * the lifecycle hooks must call super.
 */
package com.fenvanor.live.ui.module.view

import android.content.Context
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.IdRes

abstract class LiveBaseView(mRootView: View) {
    private val rootView: View = mRootView

    protected val context: Context

    /**
     * Starts true, so isResumed reports resumed even before any onResume call.
     */
    private var resumed = true

    protected fun <T : View?> findView(@IdRes id: Int): T? {
        return rootView.findViewById<T?>(id)
    }

    protected fun <T : View?> findViewIn(view: View, @IdRes id: Int): T? {
        return view.findViewById<T?>(id)
    }


    protected fun isResumed(): Boolean {
        return resumed
    }

    @CallSuper
    open fun onResume() {
        this.resumed = true
    }

    @CallSuper
    open fun onPause() {
        this.resumed = false
    }

    @CallSuper
    open fun onStop() {
    }

    @CallSuper
    open fun onDestroy() {
    }

    init {
        this.context = mRootView.context
    }
}
