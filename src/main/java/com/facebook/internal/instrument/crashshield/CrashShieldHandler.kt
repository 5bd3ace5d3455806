package com.facebook.internal.instrument.crashshield

import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.ExceptionAnalyzer
import java.util.Collections
import java.util.WeakHashMap

object CrashShieldHandler {
    private var enabled = false
    /**
     * Held weakly, so recording an object does not keep it from being garbage collected.
     */
    private val crashingObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    @JvmStatic
    fun enable() {
        enabled = true
    }

    // Remembers the crashing object, reports the throwable and hands it on to scheduleCrashInDebug()
    @JvmStatic
    fun handleThrowable(e: Throwable?, o: Any) {
        // Until enable() has run, nothing is recorded, reported or handed on.
        if (!enabled) {
            return
        }
        crashingObjects.add(o)
        val sdkInitialized = FacebookSdk.getAutoLogAppEventsEnabled()
        // Reporting waits on FacebookSdk.getAutoLogAppEventsEnabled(); the hand-off to scheduleCrashInDebug() below happens either way.
        if (sdkInitialized) {
            ExceptionAnalyzer.execute(e)
            InstrumentData.Builder.build(
                e,
                InstrumentData.Type.CrashShield
            ).save()
        }
        this.scheduleCrashInDebug(e)
    }

    @JvmStatic
    fun isObjectCrashing(o: Any): Boolean {
        return crashingObjects.contains(o)
    }

    @JvmStatic
    @VisibleForTesting
    fun isDebug(): Boolean {
        // Always false, so scheduleCrashInDebug() never posts anything.
        return false
    }

    // Rethrows the throwable on the main thread when isDebug() allows it
    @JvmStatic
    @VisibleForTesting
    fun scheduleCrashInDebug(throwable: Throwable?) {
        if (isDebug()) {
            Handler(Looper.getMainLooper()).post(object : Runnable {
                public override fun run() {
                    // A runnable already recorded through handleThrowable() returns at once instead of throwing
                    // again.
                    if (isObjectCrashing(this)) {
                        return
                    }
                    try {
                        throw RuntimeException(throwable)
                    } catch (crash: Throwable) {
                        handleThrowable(crash, this)
                    }
                }
            })
        }
    }
}
