/*
 * Copies the int extra "type" into PersonalDataActivity.selectedTab when ARouter injects it,
 * keeping the current value when the extra is absent. 0 selects the profile tab and 1 selects the
 * album tab.
 */
package com.fenvanor.mine.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonalDataActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonalDataActivity substitute = (PersonalDataActivity)target;
    substitute.selectedTab = substitute.getIntent().getIntExtra("type", substitute.selectedTab);
  }
}
