/*
 * List screen reached through an ARouter route. It shows MomentsListFragment for the userId from
 * the intent, called with 0 and false, in moments_moments_list_act_fl.
 */
package com.fenvanor.moments.act;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.moments.MomentsListFragment;
import com.fenvanor.moments.R;

@Route(name = "动态列表", path = "/moments/MomentsListActivity")
public class MomentsListActivity extends AppActivity {

    @Autowired
    String userId;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.moments_activity_moments_list;
    }

    @Override
    public void onFirstResume() {
        // Injection runs first so userId holds the extra before it is passed on; without it,
        // userId would still be null.
        ARouter.getInstance().inject(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.moments_moments_list_act_fl, MomentsListFragment.newInstance(userId, 0, false)).commit();
    }


}
