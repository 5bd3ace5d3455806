/*
 * Copies the "Detail_userId" string extra from the target activity's launch intent into its userId
 * field. When the intent has no extras the field keeps its current value, and that value is also
 * the default for a missing key.
 */
package com.fenvanor.home.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserDetailActivity$$ARouter$$Autowired implements ISyringe {  private SerializationService serializationService;  @Override public void inject(Object target) {    serializationService = ARouter.getInstance().navigation(SerializationService.class);    UserDetailActivity substitute = (UserDetailActivity)target;    substitute.userId = substitute.getIntent().getExtras() == null ? substitute.userId : substitute.getIntent().getExtras().getString("Detail_userId", substitute.userId);  }}
