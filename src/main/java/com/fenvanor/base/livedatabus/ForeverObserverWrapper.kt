/*
 * Observer wrapper used by observeForever; it matches no owner, so removeObservers(owner) keeps
 * it.
 */
package com.fenvanor.base.livedatabus

import androidx.lifecycle.Observer

class ForeverObserverWrapper<T : Any?> internal constructor(
    mObserver: Observer<in T>,
    livedata: LiveDataWrapper<T>
) : BaseObserverWrapper<T>(mObserver, livedata)
