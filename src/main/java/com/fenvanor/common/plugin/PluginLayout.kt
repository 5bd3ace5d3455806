/*
 * Base for lifecycle-aware overlays that inflate one layout into a container. attachTo or
 * attachToActivity inflates getLayoutId, adds the result to the container and calls initView,
 * after which findView can look up children. removeFromContainer takes the root view out again.
 */
package com.fenvanor.common.plugin

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import com.fenvanor.common.lifecycle.LifecycleImpl

abstract class PluginLayout(lifecycleOwner: LifecycleOwner) : LifecycleImpl(lifecycleOwner) {

    private var rootView: View? = null

    private var context: Context? = null
    private var container: ViewGroup? = null
    /**
     * Set after the first inflation and not cleared here. Later attach calls do nothing unless a
     * subclass calls setInflated(false).
     */
    private var inflated = false

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initView()

    private fun inflateInto(context: Context, container: ViewGroup) {
        if (inflated) return
        // Drops any earlier root view from its own container before a new one is inflated.
        removeFromContainer()
        this.context = context
        this.container = container
        // attachToRoot is false, so the view is added explicitly below. Passing the container
        // still gives the view that container's layout params.
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), this.container, false)
        this.container?.addView(rootView)

        initView()
        inflated = true

    }

    protected open fun <T : View?> findView(id: Int): T {
        // Works only while rootView is set, that is after inflation and before removal.
        return rootView!!.findViewById<View>(id) as T
    }

    fun attachTo(context: Context, container: ViewGroup) {
        inflateInto(context, container)
    }

    protected fun getContainer() = container
    protected fun getContext() = context

    protected fun isInflated() = inflated

    protected fun getRootView() = rootView

    protected fun removeFromContainer() {
        // An exception from removeView is swallowed, and the reference is then kept.
        try {
            rootView?.let { view ->
                getContainer()?.removeView(view)
                setRootView(null)
            }
        } catch (e: Exception) {
        }
    }

    protected fun setInflated(value: Boolean) {
        inflated = value
    }

    protected fun setRootView(view: View?) {
        rootView = view
    }

    fun attachToActivity(activity: Activity) {
        inflateInto(
            activity,
            activity.findViewById<ViewGroup>(android.R.id.content)!!
        )
    }
}
