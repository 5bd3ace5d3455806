/*
 * Shows the VIP dialog for a user. It first decides whether recharge is enabled and embeds a
 * BuyVipCommonLayoutFragment into the recharge container. It then fetches VIP info and fills an
 * auto-scrolling banner with the first group's benefit entries. The binding is set in initView and
 * read only through safe calls, so any step that runs while it is null is skipped silently. While
 * registered on the default EventBus, a UserInfoRefresh with recharged set shows a purchase toast
 * and closes the dialog.
 */
package com.fenvanor.mine.vip

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvanor.common.bean.UserInfoRefresh
import com.fenvanor.common.config.FeatureFlags
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.mine.R
import com.fenvanor.mine.adapter.NewVipBannerAdapter
import com.fenvanor.mine.adapter.holder.NewVipBannerHolder
import com.fenvanor.mine.api2.MineApi
import com.fenvanor.mine.bean.VipUserInfoBean
import com.fenvanor.mine.databinding.MineFragmentDialogVipUserBinding
import com.fenvanor.ui.base.dialog.BaseDialogFragment
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.setOnViewClick
import com.fenvanor.ui.util.DensityUtils
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import app.http.core.listener.HttpCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/mine/MineVipDialogUer")
class UserVipDialogFragment : BaseDialogFragment() {

    private var binding: MineFragmentDialogVipUserBinding? = null

    private var vipUserInfo: VipUserInfoBean? = null
    private var rechargeEnabled = false


    override fun getLayoutResId(): Int {
        return R.layout.mine_fragment_dialog_vip_user
    }

    override fun initData() {
        // No logged-in user info leaves rechargeEnabled false. Otherwise it is the inverse of
        // rechargeSystem, so rechargeSystem true gives false.
        AppRouter.getLoginService().getUserInfo()?.let {
            rechargeEnabled = !it.rechargeSystem
        }
        // Test mode overrides whatever came from user info and retitles the dialog. The title
        // change only takes effect if the binding already exists.
        if (FeatureFlags.testModeEnabled) {
            binding?.nameText?.text = getString(R.string.mine_Get_taoBan_VIP)
            rechargeEnabled = false
        }
        val buyVipCommonLayoutFragment = BuyVipCommonLayoutFragment(rechargeEnabled, true)
        // The fragment is replaced rather than added, so a repeated initData leaves a single
        // purchase fragment in the container.
        childFragmentManager.beginTransaction()
            .replace(R.id.mine_vip_recharge_fl,buyVipCommonLayoutFragment).commit()
        requestVipInfo()
    }

    private fun requestVipInfo() {
        MineApi.getVipUserInfo(this,object : HttpCallback<HttpData<VipUserInfoBean>> {
            override fun onSucceed(result: HttpData<VipUserInfoBean>?) {
                // A null response, a failed request or missing data keeps the previous state and
                // leaves the banner unset.
                if (result == null || !result.isRequestSucceed || result.data == null) return
                vipUserInfo = result.data
                // Only the entry at index 0 feeds the banner. Later entries are walked but unused,
                // and an empty or null list shows nothing.
                vipUserInfo?.vos?.forEachIndexed { index, vosBean ->
                    if (index == 0) {
                        setupBanner(vosBean?.infos)
                    }
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun freshInfo(userInfoRefresh: UserInfoRefresh) {
        // Events without recharged set are ignored. MAIN mode means dismiss runs on the main
        // thread.
        if (userInfoRefresh.recharged) {
            ToastUtils.showToast(getString(R.string.ui_successful_Purchase))
            dismiss()
        }
    }

    override fun initView(view: View) {
        val binding = MineFragmentDialogVipUserBinding.bind(view)
        this.binding = binding

        binding.backView?.setOnViewClick { dismiss() }
    }

    private fun setupBanner(infos: MutableList<VipUserInfoBean.VosBean.InfosBean?>?) {
        // Banner setup failures are printed and swallowed, so the dialog stays open without a
        // banner.
        try {
            binding?.banner?.setAdapter(object :
                NewVipBannerAdapter<VipUserInfoBean.VosBean.InfosBean?>(infos) {
                override fun onBindView(
                    holder: NewVipBannerHolder?,
                    data: VipUserInfoBean.VosBean.InfosBean?,
                    position: Int,
                    size: Int,
                ) {
                    holder?.description1?.text = data?.title
                    holder?.description2?.text = data?.info

                    ImageLoader.loadImageWithPlaceholderAndError(
                        this@UserVipDialogFragment.context,
                        data?.icon,
                        holder ?.photo,
                        R.drawable.error
                    )
                }
            })
            // Each page stays 2000 ms, and the slide between pages takes 300 ms.
            binding?.banner?.setLoopTime(2000)
            binding?.banner?.setScrollTime(300)
            binding?.banner?.setIndicator(CircleIndicator(context), true)
            binding?.banner?.start()
            binding?.banner?.addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageSelected(position: Int) {}
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                }

                override fun onPageScrollStateChanged(i: Int) {}
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        // onStart can run many times per instance, and EventBus rejects a second registration of
        // the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        super.onStart()
        // The inner layout is forced to the full width of the default display, with wrap-content
        // height.
        val wm = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = wm.defaultDisplay
        //设置fragment的大小
        binding?.innerLayout?.layoutParams = FrameLayout.LayoutParams(point.width, FrameLayout.LayoutParams.WRAP_CONTENT)
        DensityUtils.setTopMargin(binding?.backgroundView, resources.getDimensionPixelSize(R.dimen.dp_16))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Registration lasts from the first onStart until here, so events still arrive while the
        // dialog is stopped but not destroyed.
        EventBus.getDefault().unregister(this)
        binding?.banner?.destroy()
    }

    override fun onPause() {
        super.onPause()
        // Autoplay is halted while paused and restarted on resume. setupBanner also starts it when
        // data arrives.
        binding?.banner?.stop()
    }

    override fun onResume() {
        super.onResume()
        binding?.banner?.start()
    }
}
