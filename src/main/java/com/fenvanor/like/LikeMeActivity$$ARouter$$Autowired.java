/*
 * Copies the launching intent's "love_page" int extra into LikeMeActivity's lovePage field when
 * inject is handed that activity. If the extra is absent, the field keeps its current value.
 */
package com.fenvanor.like;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LikeMeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Fetched from the router on every inject call and kept in a field.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LikeMeActivity substitute = (LikeMeActivity)target;
    substitute.lovePage = substitute.getIntent().getIntExtra("love_page", substitute.lovePage);
  }
}
