package com.facebook.internal.instrument.m

import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.ExceptionAnalyzer
import java.util.Collections
import java.util.WeakHashMap

object a {
    private var c = false
    /**
     * Held weakly, so recording an object does not keep it from being garbage collected.
     */
    private val b = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    @JvmStatic
    fun a() {
        c = true
    }

    // Remembers the crashing object, reports the throwable and hands it on to e()
    @JvmStatic
    fun b(e: Throwable?, o: Any) {
        // Until a() has run, nothing is recorded, reported or handed on.
        if (!c) {
            return
        }
        b.add(o)
        val sdkInitialized = FacebookSdk.getAutoLogAppEventsEnabled()
        // Reporting waits on FacebookSdk.getAutoLogAppEventsEnabled(); the hand-off to e() below happens either way.
        if (sdkInitialized) {
            ExceptionAnalyzer.execute(e)
            InstrumentData.Builder.build(
                e,
                InstrumentData.Type.CrashShield
            ).save()
        }
        this.e(e)
    }

    @JvmStatic
    fun d(o: Any): Boolean {
        return b.contains(o)
    }

    @JvmStatic
    @VisibleForTesting
    fun c(): Boolean {
        // Always false, so e() never posts anything.
        return false
    }

    // Rethrows the throwable on the main thread when c() allows it
    @JvmStatic
    @VisibleForTesting
    fun e(throwable: Throwable?) {
        if (c()) {
            Handler(Looper.getMainLooper()).post(object : Runnable {
                public override fun run() {
                    // A runnable already recorded through b() returns at once instead of throwing
                    // again.
                    if (d(this)) {
                        return
                    }
                    try {
                        throw RuntimeException(throwable)
                    } catch (crash: Throwable) {
                        b(crash, this)
                    }
                }
            })
        }
    }
}
