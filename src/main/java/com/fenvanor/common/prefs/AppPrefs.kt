/*
 * Typed getters and setters over the default MMKV store, each bound to a fixed key and default
 * value. Setters write only when the new value differs from either the stored value or a private
 * in-memory copy. getValue and putJson read and write arbitrary string keys and ignore a null key.
 */
package com.fenvanor.common.prefs

import com.tencent.mmkv.MMKV

object AppPrefs {

    @JvmStatic
    fun getPayFailUpdateTime(): Long {
        // Returns 0 when the key has never been written.
        return MMKV.defaultMMKV().decodeLong("key_pay_fail_update_time", 0)
    }

    @JvmStatic
    fun setPayFailUpdateTime(time: Long) {
        // Compares with the stored value, so writing an equal value does nothing.
        if (time != getPayFailUpdateTime()) {
            this.payFailUpdateTime = time
            MMKV.defaultMMKV().encode("key_pay_fail_update_time", time)
        }
    }

    /**
     * Holds the last value set. Reads never use it.
     */
    private var payFailUpdateTime: Long = 0

    @JvmStatic
    fun getHomeActivitiesTime(): Long {
        return MMKV.defaultMMKV().decodeLong("key_home_activities_time", 0)
    }

    @JvmStatic
    fun setHomeActivitiesTime(time: Long) {
        // Compares with the in-memory copy, not MMKV. The copy starts at 0 in each process, so
        // setting 0 first writes nothing, while a value equal to one already stored is still
        // written once.
        if (time != homeActivitiesTime) {
            homeActivitiesTime = time
            MMKV.defaultMMKV().encode("key_home_activities_time", time)
        }
    }

    private var homeActivitiesTime: Long = 0

    @JvmStatic
    fun getSayHiUpdateTime(): Long {
        return MMKV.defaultMMKV().decodeLong("key_say_hi_update_time", 0)
    }

    @JvmStatic
    fun setSayHiUpdateTime(time: Long) {
        if (time != sayHiUpdateTime) {
            sayHiUpdateTime = time
            MMKV.defaultMMKV().encode("key_say_hi_update_time", time)
        }
    }

    private var sayHiUpdateTime: Long = 0

    @JvmStatic
    fun getTeenModelTime(): Long {
        return MMKV.defaultMMKV().decodeLong("key_teen_model_time", 0)
    }

    @JvmStatic
    fun setTeenModelTime(time: Long) {
        if (time != teenModelTime) {
            teenModelTime = time
            MMKV.defaultMMKV().encode("key_teen_model_time", time)
        }
    }

    private var teenModelTime: Long = 0


    @JvmStatic
    fun getVersionUpdateTime(): Long {
        return MMKV.defaultMMKV().decodeLong("key_version_update_time", 0)
    }

    @JvmStatic
    fun setVersionUpdateTime(time: Long) {
        if (time != versionUpdateTime) {
            versionUpdateTime = time
            MMKV.defaultMMKV().encode("key_version_update_time", time)
        }
    }

    private var versionUpdateTime: Long = 0

    fun setShowTacitQ(b: Boolean) {
        // Compares with the stored value, whose default is true, so setting true on a store
        // without this key writes nothing.
        if (b != getShowTacitQ()) {
            showTacitQ = b
            MMKV.defaultMMKV().encode("show_tacit_q", b)
        }
    }
    fun getShowTacitQ():Boolean{
        return MMKV.defaultMMKV().decodeBool("show_tacit_q", true)
    }

    private var showTacitQ = true

    private var callMosaic = true

    fun getCallMosaic(): Boolean {
        return MMKV.defaultMMKV().decodeBool("call_mosaic", true)
    }

    fun setCallMosaic(b: Boolean) {
        if (b != getCallMosaic()) {
            callMosaic = b
            MMKV.defaultMMKV().encode("call_mosaic", b)
        }
    }


    @JvmStatic
    fun getAgreePolicy(): Boolean {
        // Returns false when the key is absent.
        return MMKV.defaultMMKV().decodeBool("agree_policy", false)
    }


    fun getOaid(): String? {
        return MMKV.defaultMMKV().decodeString("key_oaid", "")
    }


    @JvmStatic
    fun setLikeOnlineNotify(b: Boolean) {
        if (b != getLikeOnlineNotify()) {
            likeOnlineNotify = b
            MMKV.defaultMMKV().encode("like_online_notify", b)
        }
    }


    @JvmStatic
    fun getLikeOnlineNotify() = MMKV.defaultMMKV().decodeBool("like_online_notify", true)


    fun getValue(key: String?): String? {
        if (key == null) return null
        // Returns null when the key is null or absent.
        return MMKV.defaultMMKV().decodeString(key, null)

    }

    fun getRecommendSwitch(): Boolean {
        // Returns false when the key is absent, so setRecommendSwitch(false) on an empty store
        // writes nothing.
        return MMKV.defaultMMKV().decodeBool("recommend_switch", false)
    }

    fun setRecommendSwitch(b: Boolean) {
        if (b != getRecommendSwitch()) {
            recommendSwitch = b
            MMKV.defaultMMKV().encode("recommend_switch", b)
        }
    }

    fun putJson(key: String?, replyJson: String) {
        if (key == null) return
        // Stored as a plain string, so getValue with the same key reads it back.
        MMKV.defaultMMKV().encode(key, replyJson)
    }

    private var likeOnlineNotify = true
    private var recommendSwitch = false
}
