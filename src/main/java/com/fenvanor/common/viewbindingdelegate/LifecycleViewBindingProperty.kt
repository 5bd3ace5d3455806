package com.fenvanor.common.viewbindingdelegate

import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KProperty

/**
 * Binds once per lifecycle owner and drops the binding (calling onViewDestroyed) when that owner is destroyed.
 */
abstract class LifecycleViewBindingProperty<R : Any, T : ViewBinding>(
    private val viewBinder: (R) -> T,
    private val onViewDestroyed: (T) -> Unit
) : ViewBindingProperty<R, T> {

    private var viewBinding: T? = null

    protected abstract fun getLifecycleOwner(thisRef: R): LifecycleOwner

    protected open fun isWindowReady(thisRef: R): Boolean = true

    @MainThread
    override fun getValue(thisRef: R, property: KProperty<*>): T {
        viewBinding?.let { return it }
        val lifecycle = getLifecycleOwner(thisRef).lifecycle
        val binding = viewBinder(thisRef)
        if (!isWindowReady(thisRef) || lifecycle.currentState == Lifecycle.State.DESTROYED) {
            // no window yet, or bound after the owner is gone: hand it out without caching
            return binding
        }
        lifecycle.addObserver(ClearOnDestroy())
        viewBinding = binding
        return binding
    }

    private inner class ClearOnDestroy : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            // Fragment.onDestroyView runs after the lifecycle event: clear once it is done
            Handler(Looper.getMainLooper()).post {
                viewBinding?.let(onViewDestroyed)
                viewBinding = null
            }
        }
    }
}
