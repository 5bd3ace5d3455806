/*
 * An RTC vendor with a fixed integer value. getVendorType maps 1 to AGORA and 0 to NONE, and every
 * other number, including unknown ones, to ZEGO.
 */
package com.fenvanor.common.bean.chat.bean

/**
 * RTC 服务商
 */
enum class VendorType(val value: Int) {
    NONE(0),
    AGORA (1),
    ZEGO (2);

    companion object {
        @JvmStatic
        fun getVendorType(value: Int): VendorType {
            return if (value==AGORA.value) {
                AGORA
            } else if (value==NONE.value) {
                NONE
            } else {
                ZEGO
            }
        }
    }
}
