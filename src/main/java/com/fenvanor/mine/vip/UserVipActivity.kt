/*
 * Shows a simpler VIP page with the user header and a benefit list, but no product grid.
 * onPostCreate registers EventBus, sets the title and installs an empty benefit list once.
 * onFirstResume computes needRecharge and requests VIP info, which fills the header, the power
 * title and the benefits from the first vos entry. The pay button always opens
 * BuyVipCommonDialogFragment and passes needRecharge to it. onResume posts UserInfoRefresh when
 * needRecharge is true. This activity's own subscriber then reruns onFirstResume, so the data is
 * fetched again.
 */
package com.fenvanor.mine.vip

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.http.core.listener.HttpCallback
import com.fenvanor.common.base.AppActivity
import com.fenvanor.common.bean.UserInfoRefresh
import com.fenvanor.common.config.FeatureFlags
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.mine.R
import com.fenvanor.mine.api2.MineApi
import com.fenvanor.mine.bean.VipUserInfoBean
import com.fenvanor.mine.databinding.MineActivityVipBinding
import com.fenvanor.mine.vip.adapter.VipDesUserAdapter
import com.fenvanor.base.log.LogUtils
import com.fenvanor.ui.base.core.KeyboardUtils
import com.fenvanor.ui.base.core.ViewClicks
import com.fenvanor.ui.base.dialog.BaseDialogFragment
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.setOnViewClick
import com.fenvanor.ui.util.DateUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Deprecated with an empty message, and not annotated with a route. The replacement page is
 * NewUserVipActivity, which adds product selection.
 */
@Deprecated("")
class UserVipActivity : AppActivity() {
    private val binding by lazy { MineActivityVipBinding.bind(findViewById<View>(R.id.root_view_vip)!!) }
    /**
     * Uses the adapter's default item layout, unlike NewUserVipActivity, which passes
     * mine_item_rv_user_vip_des2.
     */
    private var desAdapter = VipDesUserAdapter()

    private var userInfo: VipUserInfoBean? = null

    private var needRecharge = false

    override fun getLayoutId(): Int = R.layout.mine_activity_vip

    override fun onFirstResume() {
        val loginService = AppRouter.getLoginService()
          // With no logged-in user info, needRecharge keeps its previous value, which starts as
          // false.
          loginService.getUserInfo()?.let {
            needRecharge = !it.rechargeSystem
        }

        // Test mode forces direct purchase, whatever the user flag says.
        if (FeatureFlags.testModeEnabled){
            needRecharge = false
        }
        loadVipData()
    }

    override fun onResumeDelayed() {
        binding.mSbPay.setOnViewClick {
            // The dialog opens only after VIP info with at least one vos entry has loaded. Before
            // that, the tap is ignored.
            if (userInfo?.vos?.isNotEmpty() == true) {
                val commonDialogFragment: BaseDialogFragment = BuyVipCommonDialogFragment(needRecharge, true)
                commonDialogFragment.show(supportFragmentManager, "BuyGroupVipDialogFragment")
            }
        }
    }

    private fun loadVipData() {
        MineApi.getVipUserInfo(
            this,
            object : HttpCallback<HttpData<VipUserInfoBean>?> {
                override fun onSucceed(data: HttpData<VipUserInfoBean>?) {
                    // A failed request or a null payload leaves userInfo and the header unchanged.
                    if (data?.isRequestSucceed() == true) {
                        if (data.data != null) {
                            userInfo = data.data
                            refreshHeader()
                            // Only index 0 is used: its title heads the benefit section and its
                            // infos fill the list.
                            userInfo?.vos?.forEachIndexed { index, vipUserVosBean ->
                                if (index == 0) {
                                    binding.vipPowerText.text = vipUserVosBean.title
                                    desAdapter.setList(vipUserVosBean.infos)
                                }
                            }
                        }
                    }
                }
            }
        )
    }

    private fun setupDesRecycler() {
        binding.infoList.layoutManager = LinearLayoutManager(this)
        binding.infoList.adapter = desAdapter
        desAdapter.setList(arrayListOf())
    }

    private fun refreshHeader() {
        ImageLoader.loadImageWithPlaceholderAndError(this, userInfo?.avatar, binding.headerImage, R.drawable.error)
        binding.des1Text.text = userInfo?.nickName
        binding.des2Text.text = userInfo?.let { "Date to ${DateUtils.formatDateMillis(it.expireTime)}" }
        if (userInfo?.vip == true) {
            binding.mineGroup.visibility = View.VISIBLE
            binding.mineGetGroup.visibility = View.GONE
        } else {
            binding.mineGroup.visibility = View.GONE
            binding.mineGetGroup.visibility = View.VISIBLE
        }
    }

    override fun onPostCreate() {
        EventBus.getDefault().register(this)
        val titleBar = titleBar
        titleBar?.setLeftIcon(R.drawable.base_back_white)
        setTitle("VIP")
        // Set up here once, not in onFirstResume, so reruns from changeUserInfoUi do not reset the
        // adapter.
        setupDesRecycler()
    }

    override fun onResume() {
        super.onResume()
        // Triggers this activity's own changeUserInfoUi, which reloads VIP info on every resume
        // while needRecharge holds.
        if (needRecharge)
            EventBus.getDefault().post(UserInfoRefresh())
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Uses the default thread mode, so it runs on the posting thread and repeats the needRecharge
     * check and the VIP info request.
     */
    @Subscribe
    fun changeUserInfoUi(refresh: UserInfoRefresh?) {
        LogUtils.printXml("changeUserInfoUi----refresh-Vip-info")
        onFirstResume()
    }

    override fun hideKeyboard(view: View?) = KeyboardUtils.hideKeyboard(this, view)

    override fun showKeyboard(view: View?) = KeyboardUtils.showKeyboard(this, view)

    override fun toggleSoftInput(view: View?) = KeyboardUtils.toggleKeyboard(this, view)

    override fun onClick(view: View?) = ViewClicks.bindView(this, view)

}
