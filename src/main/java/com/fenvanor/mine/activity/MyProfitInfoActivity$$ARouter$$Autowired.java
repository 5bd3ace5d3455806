/*
 * Copies the int extra "type" from the launching intent into MyProfitInfoActivity.activityType
 * when ARouter injects into that activity. If the extra is missing, the field's current value is
 * the default, so it is kept.
 */
package com.fenvanor.mine.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyProfitInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyProfitInfoActivity substitute = (MyProfitInfoActivity)target;
    substitute.activityType = substitute.getIntent().getIntExtra("type", substitute.activityType);
  }
}
