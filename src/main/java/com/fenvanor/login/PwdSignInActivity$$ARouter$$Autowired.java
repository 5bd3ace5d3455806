/*
 * Sets the target PwdSignInActivity's loginType field from the launching intent's "type" int
 * extra, keeping the field's current value when that extra is absent; the screen calls this
 * through ARouter's inject.
 */
package com.fenvanor.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PwdSignInActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PwdSignInActivity substitute = (PwdSignInActivity)target;
    substitute.loginType = substitute.getIntent().getIntExtra("type", substitute.loginType);
  }
}
