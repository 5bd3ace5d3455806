package com.fenvanor.common.bean

/**
 * 控制设备状态
 * @property OPEN 打开设备
 * @property CLOSE 关闭设备
 * @property DISABLE 设备不可使用 (没有权限或者无设备)
 */
enum class DeviceStatus(val key: Int) {
    /**
     * 打开设备
     */
    OPEN(1),

    /**
     * 关闭设备
     */
    CLOSE(0),

    /**
     * 设备不可使用 (没有权限或者无设备)
     */
    DISABLE(-1);


    companion object {

        @JvmStatic
        fun getDeviceStatus(data: Int): DeviceStatus {
            // Only 1 and 0 map to OPEN and CLOSE. Every other value, not just -1, becomes DISABLE.
            return when (data) {
                OPEN.key -> {
                    OPEN
                }
                CLOSE.key -> {
                    CLOSE
                }
                else -> {
                    DISABLE
                }
            }
        }

    }
}
