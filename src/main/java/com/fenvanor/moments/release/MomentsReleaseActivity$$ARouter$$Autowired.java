/*
 * Fills MomentsReleaseActivity's two route fields from its launch intent: inject casts the target,
 * then reads the "topicName" string and "topicId" int extras, each falling back to the field's
 * current value.
 */
package com.fenvanor.moments.release;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class MomentsReleaseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MomentsReleaseActivity substitute = (MomentsReleaseActivity)target;
    // getExtras() is null when the intent carries no extras, so that case keeps topicName
    // unchanged.
    substitute.topicName = substitute.getIntent().getExtras() == null ? substitute.topicName : substitute.getIntent().getExtras().getString("topicName", substitute.topicName);
    substitute.topicId = substitute.getIntent().getIntExtra("topicId", substitute.topicId);
  }
}
