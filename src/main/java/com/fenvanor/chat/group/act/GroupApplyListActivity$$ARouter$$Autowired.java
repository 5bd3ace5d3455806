/*
 * When ARouter injects GroupApplyListActivity, copies the "server_group_id" extra into its groupId
 * field and logs an error if the field ends up null.
 */
package com.fenvanor.chat.group.act;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GroupApplyListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GroupApplyListActivity substitute = (GroupApplyListActivity)target;
    // Keeps the field's current value when there are no extras or the key is missing or null,
    // because getString returns the given default then.
    substitute.groupId = substitute.getIntent().getExtras() == null ? substitute.groupId : substitute.getIntent().getExtras().getString("server_group_id", substitute.groupId);
    if (null == substitute.groupId) {
      Log.e("ARouter::", "The field 'groupId' is null, in class '" + GroupApplyListActivity.class.getName() + "!");
    }

  }
}
