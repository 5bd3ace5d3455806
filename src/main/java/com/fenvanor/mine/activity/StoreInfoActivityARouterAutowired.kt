/*
 * Copies the Serializable "tab_store_data" extra of a StoreInfoActivity's intent into tabStoreData
 * as a list of TabStoreBean; a missing extra leaves null, and the activity then builds no pages or
 * tabs.
 */
package com.fenvanor.mine.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvanor.common.bean.TabStoreBean

open class `StoreInfoActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService =  ARouter.getInstance().navigation( SerializationService::class.java)
    val substitute = target as StoreInfoActivity
    substitute.tabStoreData = substitute.intent.getSerializableExtra("tab_store_data") as ArrayList<TabStoreBean>?

  }

}
