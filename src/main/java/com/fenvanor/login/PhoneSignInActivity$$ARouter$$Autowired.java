/*
 * Sets the target PhoneSignInActivity's isBind field from the launching intent's "isBind" boolean
 * extra, keeping the field's current value when that extra is absent; the screen calls this
 * through ARouter's inject.
 */
package com.fenvanor.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PhoneSignInActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PhoneSignInActivity substitute = (PhoneSignInActivity)target;
    substitute.isBind = substitute.getIntent().getBooleanExtra("isBind", substitute.isBind);
  }
}
