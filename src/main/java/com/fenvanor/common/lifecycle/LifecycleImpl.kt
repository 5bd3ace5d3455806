/*
 * Mirrors a LifecycleOwner's events into state and hooks for subclasses. As an observer it turns
 * onPause and onResume into markPaused and markResumed, onStart and onStop into onStarted and
 * onStopped, and onDestroy into release. The stopped and active flags follow those calls, while
 * shown is only set from outside.
 */
package com.fenvanor.common.lifecycle

import androidx.annotation.CallSuper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

abstract class LifecycleImpl(private val owner: LifecycleOwner) : DefaultLifecycleObserver {

    /**
     * Set by release and cleared by markResumed; subclasses read it through isStopped to drop work
     * that completes after release.
     */
    private var stopped = false

    private var shown = false

    private var active = true

    fun getOwner() = owner

    protected fun isStopped() = stopped

    fun getShown() = shown

    fun getActive() = active

    val isLifecycleDestroyed get() = owner.lifecycle.currentState == Lifecycle.State.DESTROYED

    fun isResumedState() = owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    @CallSuper
    open fun release() {
        stopped = true
        // Detaching here means no further lifecycle callbacks reach this object after release, so
        // a later onDestroy does not call release again.
        owner.lifecycle.removeObserver(this)
    }

    @CallSuper
    open fun markPaused() {
        active = false
    }

    @CallSuper
    open fun markResumed() {
        // Resuming clears stopped, so a released object that gets markResumed counts as live
        // again.
        stopped = false
        active = true
    }

    @CallSuper
    open fun onStarted() {
    }

    @CallSuper
    open fun onStopped() {
    }

    fun setShown(value: Boolean) {
        shown = value
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        release()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        markPaused()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        markResumed()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        onStarted()
    }


    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        onStopped()
    }
}
