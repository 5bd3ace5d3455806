/*
 * Copies the "type" int extra of a PersonInfoActivity's intent into its pageType, keeping the
 * current value when the extra is absent; PersonInfoActivity triggers this through ARouter inject
 * in onPostCreate.
 */
package com.fenvanor.mine.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

open class `PersonInfoActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService =  ARouter.getInstance().navigation( SerializationService::class.java)
    val substitute = target as PersonInfoActivity
    substitute.pageType  = substitute.getIntent().getIntExtra("type", substitute.pageType );
  }

}
