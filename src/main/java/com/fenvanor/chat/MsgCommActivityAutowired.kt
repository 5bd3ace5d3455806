/*
 * When ARouter.inject runs, copies the "type", "shareType" and "jsonParams" intent extras into
 * MsgCommActivity's autowired fields, and keeps a field's current value when its extra is absent.
 */
package com.fenvanor.chat

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MsgCommActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MsgCommActivity
        substitute.fragmentType = substitute.intent.getIntExtra("type", substitute.fragmentType)
        substitute.shareType = substitute.intent.getIntExtra("shareType", substitute.shareType)
        val extras = substitute.intent.extras
        // A null extras bundle means the intent has no extras at all, so the field stays
        // unchanged.
        substitute.jsonParams = if (extras == null) substitute.jsonParams else extras.getString("jsonParams", substitute.jsonParams)
    }
}
