/*
 * Copies launch extras into a GroupMemberActivity when ARouter injects it; each of the three
 * fields falls back to its current value when its key is missing.
 */
package com.fenvanor.chat.group.act;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GroupMemberActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        GroupMemberActivity substitute = (GroupMemberActivity)target;
        // The bundle is read only when extras exist, so a launch without extras leaves groupId as
        // it was. A null result is only logged and does not stop the rest of the injection.
        substitute.groupId = substitute.getIntent().getExtras() == null?substitute.groupId : substitute.getIntent().getExtras().getString("server_group_id", substitute.groupId);
        if (null == substitute.groupId){
            Log.e("ARouter::", "The field 'groupId' is null, in class '" + GroupMemberActivity.class.getName() + "!");
        }
        substitute.groupIdentity = substitute.getIntent().getIntExtra("group_identity", substitute.groupIdentity);
        substitute.shieldMyself = substitute.getIntent().getBooleanExtra("shield_myself", substitute.shieldMyself);
    }
}
