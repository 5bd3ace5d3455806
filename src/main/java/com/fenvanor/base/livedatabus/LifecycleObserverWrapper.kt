/*
 * Observer wrapper bound to one LifecycleOwner: removeObservers finds it through matchesOwner, and
 * on ON_DESTROY it unregisters itself from both the LiveDataWrapper and the owner's lifecycle.
 */
package com.fenvanor.base.livedatabus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent

internal class LifecycleObserverWrapper<T : Any?>(
    private val mObserver: Observer<in T>,
    livedata: LiveDataWrapper<T>,
    private val owner: LifecycleOwner
) :
    BaseObserverWrapper<T>(mObserver, livedata), LifecycleObserver {
    private val liveData: LiveDataWrapper<T>

    /**
     * 判断生命周期是否相等
     */
    override fun matchesOwner(owner: LifecycleOwner): Boolean {
        return owner == this.owner
    }

    /**
     * 监听android Jetpack组件的生命周期，在ON_DESTROY事件中自动移除该观察者，避免了内存泄漏问题。
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Passing the caller's observer lets LiveDataWrapper drop its map entry and then
        // unregister this wrapper.
        liveData.removeObserver(mObserver)
        owner.lifecycle.removeObserver(this)
    }

    init {
        liveData = livedata
    }
}
