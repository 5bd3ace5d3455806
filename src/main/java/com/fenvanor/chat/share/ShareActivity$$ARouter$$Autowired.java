/*
 * Fills ShareActivity's type, shareType and jsonParams from its launch intent; each field keeps
 * its current value when its extra is missing.
 */
package com.fenvanor.chat.share;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShareActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShareActivity substitute = (ShareActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.shareType = substitute.getIntent().getIntExtra("shareType", substitute.shareType);
    // getExtras can return null, so the string is read only when extras exist.
    substitute.jsonParams = substitute.getIntent().getExtras() == null ? substitute.jsonParams : substitute.getIntent().getExtras().getString("jsonParams", substitute.jsonParams);
  }
}
