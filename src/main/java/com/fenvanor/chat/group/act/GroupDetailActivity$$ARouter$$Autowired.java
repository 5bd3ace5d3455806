/*
 * Runs when ARouter.inject is called on a GroupDetailActivity: it copies the fenvanor_group_id
 * string extra from the activity's launching intent into targetGroupId, then logs an error if the
 * field is still null.
 */
package com.fenvanor.chat.group.act;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GroupDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        GroupDetailActivity substitute = (GroupDetailActivity)target;
        // The field keeps its current value when the intent has no extras or no fenvanor_group_id
        // key.
        substitute.targetGroupId = substitute.getIntent().getExtras() == null ? substitute.targetGroupId : substitute.getIntent().getExtras().getString("fenvanor_group_id", substitute.targetGroupId);
        // 如果非空就不报错
        if (null == substitute.targetGroupId) {
            // Logging is the only reaction to a null id; injection still finishes, and the
            // activity goes on to pass that null to SessionUtils.fetchTeam.
            Log.e("ARouter::", "The field \'sessionId\' is null, in class \'" + GroupDetailActivity.class.getName() + "!");
        }
    }
}
