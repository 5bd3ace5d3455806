/*
 * Sets MomentsDetailActivity's momentsId from its launch intent when ARouter injects the activity.
 */
package com.fenvanor.moments.act;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MomentsDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    com.fenvanor.moments.act.MomentsDetailActivity substitute = (com.fenvanor.moments.act.MomentsDetailActivity)target;
    // Reads the long extra stored under "momenetsId". If the extra is absent, momentsId keeps its
    // current value, which is 0 for a fresh activity.
    substitute.momentsId = substitute.getIntent().getLongExtra("momenetsId", substitute.momentsId);
  }
}
