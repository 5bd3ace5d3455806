/*
 * Copies the "type" int extra from the launching intent into ForgetPwdActivity.signInType when
 * ARouter injection runs on that activity.
 */
package com.fenvanor.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ForgetPwdActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ForgetPwdActivity substitute = (ForgetPwdActivity)target;
    // The field's current value is passed as the default, so a missing extra leaves signInType
    // unchanged.
    substitute.signInType = substitute.getIntent().getIntExtra("type", substitute.signInType);
  }
}
