/*
 * Copies the "server_group_id" intent extra into an InviteFriendsActivity's serverGroupId when
 * ARouter injects it. If the intent has no extras or no such key, the field keeps its current
 * value. A null result is only logged as an error, not thrown.
 */
package com.fenvanor.chat.group.act;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class InviteFriendsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InviteFriendsActivity substitute = (InviteFriendsActivity)target;
    substitute.serverGroupId = substitute.getIntent().getExtras() == null ? substitute.serverGroupId : substitute.getIntent().getExtras().getString("server_group_id", substitute.serverGroupId);
    if (null == substitute.serverGroupId) {
      Log.e("ARouter::", "The field 'groupId' is null, in class '" + InviteFriendsActivity.class.getName() + "!");
    }
  }
}
