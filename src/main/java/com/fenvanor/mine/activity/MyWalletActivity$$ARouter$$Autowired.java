/*
 * Copies the string extra "payload" into MyWalletActivity.payload when ARouter injects into that
 * activity. If the intent has no extras bundle, or the bundle lacks that key, the field keeps its
 * current value.
 */
package com.fenvanor.mine.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyWalletActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyWalletActivity substitute = (MyWalletActivity)target;
    substitute.payload = substitute.getIntent().getExtras() == null ? substitute.payload : substitute.getIntent().getExtras().getString("payload", substitute.payload);
  }
}
