/*
 * LiveData whose observers share one pending flag: each observe wraps the observer, and setValue
 * and postValue reset the flag before a new value goes out. mWrappers maps each caller observer to
 * its wrapper so that removeObserver unregisters the wrapper LiveData holds.
 */
package com.fenvanor.base.livedatabus

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.fenvanor.base.log.LogUtils
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveData<T : Any?> : MutableLiveData<T>() {
    private val mPending: AtomicBoolean = AtomicBoolean(false)

    private val mWrappers = HashMap<Observer<in T>, Observer<in T>>()

    // Each value is passed on once; later deliveries of the same value are only logged
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        val wrapper = Observer { t: T ->
            if (mPending.compareAndSet(false, true)) {
                observer.onChanged(t)
            } else {
                LogUtils.verbose("SingleLiveData 事件已触发======>")
            }
        }
        mWrappers[observer] = wrapper
        super.observe(owner, wrapper)
    }

    override fun removeObserver(observer: Observer<in T>) {
        val wrapper: Observer<in T> = mWrappers.remove(observer) ?: observer
        mWrappers.values.remove(observer)
        super.removeObserver(wrapper)
    }

    override fun setValue(value: T) {
        mPending.set(false)
        super.setValue(value)
    }

    override fun postValue(value: T) {
        val mainThread = Looper.getMainLooper()
        val currentThread = Thread.currentThread()
        // On the main thread the value is set at once; elsewhere the flag is reset now and the
        // value is dispatched later on the main thread.
        if (mainThread.thread == currentThread) {
            setValue(value)
        } else {
            mPending.set(false)
            super.postValue(value)
        }
    }
}
