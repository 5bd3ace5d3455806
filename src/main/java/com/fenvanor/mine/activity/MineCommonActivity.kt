/*
 * Shows one of two fragments in a single container, chosen by the routed "type" extra, and closes
 * itself for any other value.
 */
package com.fenvanor.mine.activity

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvanor.common.base.AppActivity
import com.fenvanor.mine.R
import com.fenvanor.mine.fragment.ActivityCenterFragment
import com.fenvanor.mine.fragment.ChargeConfigFragment

@Route(path = "/mine/MineComm")
class MineCommonActivity : AppActivity() {

    /**
     * Injected from the route extras. It stays -1 when the extra is absent, which leads to finish.
     */
    @JvmField
    @Autowired(name = "type")
    var pageType = -1

    override fun onPreCreate() {
        super.onPreCreate()
        // Injection must happen here, before onFirstResume reads pageType.
        ARouter.getInstance().inject(this)
    }

    override fun getLayoutId() = R.layout.mine_activity_common_layout

    override fun onFirstResume() {
        super.onFirstResume()
        // result is null only when intent is null, because every when branch yields a value; the
        // check below then finishes the activity.
        val result = intent?.run {
            when (pageType) {
                1 -> supportFragmentManager.beginTransaction()
                    .replace(R.id.mine_act_common_root_fl, ActivityCenterFragment.newInstance(), "ActivityCenterFragment")
                    .commit()

                2 -> supportFragmentManager.beginTransaction()
                    .replace(R.id.mine_act_common_root_fl, ChargeConfigFragment.newInstance(), "ChargeConfigFragment")
                    .commit()

                else -> {
                    finish()
                }
            }
        }
        if (result == null) finish()
    }

    companion object {

    }
}
