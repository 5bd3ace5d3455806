/*
 * Event channel used by LiveDataBus: version counts each setValue, and every caller observer is
 * registered through a wrapper that skips values set before it existed. observerMap maps caller
 * observers to their wrappers, so repeated observe calls and removeObserver reuse the same
 * wrapper. When it has no observers left, it removes its key from LiveDataBus, so later lookups
 * build a new one.
 */
package com.fenvanor.base.livedatabus

import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap

class LiveDataWrapper<T> internal constructor(private val key: String) :
    MutableLiveData<T>() {
    private val observerMap = ConcurrentHashMap<Observer<in T>, BaseObserverWrapper<T>>()
    /**
     * Starts at -1 and rises by one per setValue; the wrappers compare against it.
     */
    var version = -1
        private set


    @MainThread
    override fun removeObservers(owner: LifecycleOwner) {
        val keys: Enumeration<Observer<in T>> = observerMap.keys()
        while (keys.hasMoreElements()) {
            val item: Observer<in T> = keys.nextElement()
            val observerWrapper: BaseObserverWrapper<T>? = observerMap[item]
            // Only lifecycle wrappers for this owner match; forever wrappers stay in the map.
            if (observerWrapper != null && observerWrapper.matchesOwner(owner)) {
                observerMap.remove(item)
            }
        }
        super.removeObservers(owner)
    }

    override fun onInactive() {
        super.onInactive()
        // Going inactive only means no active observers; the key is removed only if none are
        // registered at all.
        if (!hasObservers()) {
            LiveDataBus.default.wrappers.remove(key)
        }
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        var observerWrapper: BaseObserverWrapper<T>? = observerMap.remove(observer)
        // LiveData holds the wrapper, not the caller's observer, so the wrapper is removed; an
        // observer not in the map is removed directly.
        observerWrapper?.run {
            super.removeObserver(this)
        } ?:  super.removeObserver(observer)
    }

    //setValue和postValue方法最终都会调用该setValue
    @MainThread
    override fun setValue(value: T) {
        version++
        super.setValue(value)
    }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        var observerWrapper = observerMap[observer]
        // Returning here leaves observerMap unchanged, so a destroyed owner adds no entry.
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        if (observerWrapper == null) {
            observerWrapper = LifecycleObserverWrapper(observer, this, owner)
            observerMap[observer] = observerWrapper
            owner.lifecycle.addObserver(observerWrapper)
        }
        super.observe(owner, observerWrapper)
    }

    @MainThread
    override fun observeForever(observer: Observer<in T>) {
        var observerWrapper : BaseObserverWrapper<T> ?= observerMap.get(observer)
        if (observerWrapper == null) {
            observerWrapper = ForeverObserverWrapper(observer, this)
            observerMap[observer] = observerWrapper
        }
        super.observeForever(observerWrapper)
    }

    companion object
}
