/*
 * Holds one LiveDataWrapper per event key in a shared map and creates it on first request; a
 * wrapper removes its own entry once it has no observers.
 */
package com.fenvanor.base.livedatabus

import java.util.concurrent.ConcurrentHashMap

class LiveDataBus private constructor() {
    val wrappers: ConcurrentHashMap<String, LiveDataWrapper<*>> =
        ConcurrentHashMap<String, LiveDataWrapper<*>>(10)

    fun <T> getOrCreateWrapper(eventKey: String): LiveDataWrapper<T> {
        val liveDataWrapper: LiveDataWrapper<T>? = wrappers.get(eventKey) as LiveDataWrapper<T>?
        if (liveDataWrapper == null) {
            val newWrapper = LiveDataWrapper<T>(eventKey)
            // If another thread stored a wrapper for this key after the lookup, putIfAbsent
            // returns that one, so every caller shares it.
            val existing = wrappers.putIfAbsent(eventKey, newWrapper) as LiveDataWrapper<T>?
            return existing ?: newWrapper
        }
        return liveDataWrapper
    }

    companion object {
        private var instance: LiveDataBus? = null

        /**
         * 懒汉式
         */
        @JvmStatic
        val default: LiveDataBus
            /**
             * Synchronized so concurrent first calls create a single instance.
             */
            @Synchronized get() {
                if (instance == null) {
                    instance = LiveDataBus()
                }
                return instance as LiveDataBus
            }
    }
}
