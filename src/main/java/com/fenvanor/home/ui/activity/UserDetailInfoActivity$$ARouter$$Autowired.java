/*
 * Looks up the router's serialization service, then copies the "Detail_userId" intent extra into
 * the activity's userId. If the intent has no extras or lacks that key, userId keeps its current
 * value.
 */
package com.fenvanor.home.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserDetailInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserDetailInfoActivity substitute = (UserDetailInfoActivity)target;
    
    substitute.userId = substitute.getIntent().getExtras() == null ? substitute.userId : substitute.getIntent().getExtras().getString("Detail_userId", substitute.userId);
    
  }
}
