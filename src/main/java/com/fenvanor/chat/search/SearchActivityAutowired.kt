/*
 * Copies the search_type, session_id and session_type intent extras into a SearchActivity, keeping
 * each field's current value when its extra is absent.
 */
package com.fenvanor.chat.search

import android.util.Log
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SearchActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  public override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as SearchActivity
    // When the extra is missing, getIntExtra falls back to the existing field value, so searchType
    // stays 0.
    substitute.searchType = substitute.intent.getIntExtra("search_type", substitute.searchType)
    substitute.sessionId = substitute.intent.extras?.getString("session_id", substitute.sessionId) ?: substitute.sessionId
    val sessionId = substitute.sessionId
    // A missing session_id is only logged, and injection carries on.
    if (sessionId == null) {
      Log.e("ARouter::", "The field 'sessionId' is null, in class '" + SearchActivity::class.java.name + "!")
    }
    substitute.sessionTypeCode = substitute.intent.getIntExtra("session_type", substitute.sessionTypeCode)
  }
}
