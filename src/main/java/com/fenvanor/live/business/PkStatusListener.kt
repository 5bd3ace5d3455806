package com.fenvanor.live.business

import com.fenvanor.live.bean.PkStatusBean

/**
 * 表示一个PK状态监听器接口
 */
interface PkStatusListener {

    /**
     * PK状态发生变化时调用
     *
     * @param pkStatusBean 包含PK状态的信息源
     */
    fun onPkStatusChanged(pkStatusBean: PkStatusBean) {}
}
