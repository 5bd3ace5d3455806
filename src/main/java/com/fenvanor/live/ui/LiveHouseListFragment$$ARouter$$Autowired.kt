/*
 * Sets a LiveHouseListFragment's type from the "type" argument and keeps its current value when
 * that entry is absent. The fragment's arguments must already be set when inject runs.
 */
package com.fenvanor.live.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

open class `LiveHouseListFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance()
            .navigation(SerializationService::class.java)
        val target: LiveHouseListFragment = `object` as LiveHouseListFragment
        target.type = target.getArguments()!!.getInt("type", target.type)
    }
}
