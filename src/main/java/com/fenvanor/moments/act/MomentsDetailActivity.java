/*
 * Detail screen reached through an ARouter route. It reads momentsId from the intent and shows
 * MomentsDetailFragment for that moment in moments_moments_detail_fl.
 */
package com.fenvanor.moments.act;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenvanor.common.base.AppActivity;
import com.fenvanor.moments.R;
import com.fenvanor.moments.fragment.MomentsDetailFragment;

@Route(name = "动态详情", path = "/moments/MomentsDetailActivity")
public class MomentsDetailActivity extends AppActivity {

    @Autowired
    long momentsId;

    @Override
    protected void onCreate( Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.moments_activity_moments_detail;
    }

    @Override
    public void onFirstResume() {
        // Injection must happen before newInstance is called. Without it, momentsId keeps its
        // default of 0 and the fragment receives 0.
        ARouter.getInstance().inject(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.moments_moments_detail_fl, MomentsDetailFragment.newInstance(momentsId)).commit();
    }

    @Override
    public void onPostCreate() {

    }

    @Override
    public void onResumeDelayed() {

    }
}
