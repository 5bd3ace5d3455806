/*
 * Copies two launch extras into a MyWalletTabActivity when ARouter injects it: "mine_index_page"
 * into pageIndex and "payload" into payload. Each field keeps its current value when its extra is
 * missing.
 */
package com.fenvanor.mine.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyWalletTabActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyWalletTabActivity substitute = (MyWalletTabActivity)target;
    substitute.pageIndex = substitute.getIntent().getIntExtra("mine_index_page", substitute.pageIndex);
    // getExtras is checked for null first because getString is called on the Bundle itself, unlike
    // getIntExtra.
    substitute.payload = substitute.getIntent().getExtras() == null ? substitute.payload : substitute.getIntent().getExtras().getString("payload", substitute.payload);
  }
}
