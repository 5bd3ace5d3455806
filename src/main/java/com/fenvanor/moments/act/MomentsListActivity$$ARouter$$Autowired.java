/*
 * Sets MomentsListActivity's userId from its launch intent when ARouter injects the activity.
 */
package com.fenvanor.moments.act;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MomentsListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    com.fenvanor.moments.act.MomentsListActivity substitute = (com.fenvanor.moments.act.MomentsListActivity)target;
    // When the intent has no extras bundle, userId is left unchanged; otherwise the string extra
    // "userId" is read, and the current value is used if that key is missing.
    substitute.userId = substitute.getIntent().getExtras() == null ? substitute.userId : substitute.getIntent().getExtras().getString("userId", substitute.userId);
  }
}
