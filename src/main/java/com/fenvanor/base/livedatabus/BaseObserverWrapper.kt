/*
 * Wraps an observer so it receives only values set after the wrapper was created, by comparing its
 * own version with the LiveDataWrapper counter; exceptions from the observer are printed, not
 * thrown.
 */
package com.fenvanor.base.livedatabus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

open class BaseObserverWrapper<T : Any?> internal constructor(
    private val mObserver: Observer<in T>,
    private val livedata: LiveDataWrapper<T>
) : Observer<T> {
    private var version: Int = livedata.version

    override fun onChanged(value: T) {
        // Example: a wrapper created at version 2 skips the replayed value at 2, then passes the
        // value at 3.
        if (version >= livedata.version) {
            return
        }
        version = livedata.version
        try {
            mObserver.onChanged(value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun matchesOwner(owner: LifecycleOwner): Boolean {
        return false
    }
}
