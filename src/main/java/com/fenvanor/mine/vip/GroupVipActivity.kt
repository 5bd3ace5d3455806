/*
 * Shows the group VIP tiers as a gallery banner, with a description list and a buy button below
 * it. onPostCreate sets up the banner and list, and onFirstResume works out the recharge flag and
 * requests the tier data. When the response arrives, it fills the banner, shows the first tier's
 * details and jumps to the tier matching the user's current level. Swiping the banner swaps the
 * title, list and button for that tier, and the button opens the purchase dialog with the selected
 * tier's level.
 */
package com.fenvanor.mine.vip

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.base.AppActivity
import com.fenvanor.common.bean.FenvanorUserInfo
import com.fenvanor.common.bean.UserInfoRefresh
import com.fenvanor.common.config.FeatureFlags
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.mine.R
import com.fenvanor.mine.api2.MineApi
import com.fenvanor.mine.bean.VipGroupInfoBean
import com.fenvanor.mine.databinding.MineActivityGroupVipBinding
import com.fenvanor.mine.vip.adapter.GroupVipBannerAdapter
import com.fenvanor.mine.vip.adapter.GroupVipBannerHolder
import com.fenvanor.mine.vip.adapter.GroupVipDesAdapter
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.setOnViewClick
import com.fenvanor.ui.util.DateUtils
import com.youth.banner.listener.OnPageChangeListener
import app.http.core.listener.HttpCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/** 群vip开通页面  */
@Route(path = "/mine/GroupVip")
class GroupVipActivity : AppActivity() {

    /**
     * Binds to the root view that is already inflated from getLayoutId, so it must not be touched
     * before the content view exists; the first use is in onPostCreate.
     */
    private val mBinding: MineActivityGroupVipBinding by lazy { MineActivityGroupVipBinding.bind(findViewById<View>(R.id.cl_root_view)!!) }
    private val descAdapter = GroupVipDesAdapter()
    /**
     * Holds the last successful response and stays null until one arrives; the banner binder, page
     * listener and buy button all read it.
     */
    private var groupVipInfo: VipGroupInfoBean? = null

    private fun requestGroupVipInfo() {
        // Ignores the response unless isRequestSucceed is true and data is non-null, leaving the
        // screen as it was.
        MineApi.getVipGroupInfo(this, object : HttpCallback<HttpData<VipGroupInfoBean?>?> {
            override fun onSucceed(data: HttpData<VipGroupInfoBean?>?) {
                if (data?.isRequestSucceed == true) {
                    data.data?.let {
                        groupVipInfo = it
                        // groupVipInfo is assigned first so that binding the new pages already
                        // sees the user's avatar, nickname and expiry time.
                        mBinding.banner.setDatas(it.vos)
                        if (it != null && it.vos != null) {
                            it.vos?.forEachIndexed { index, bean ->
                                if (index == 0) {
                                    // Tier index 0 is the default view: it fills the list and
                                    // decides the button's visibility, and its title is shown only
                                    // for users with groupVipLevel 0.
                                    descAdapter.setList(bean?.infos)
                                    if (bean.optional) {
                                        mBinding.chatLikeMeOpenVipFl.visibility = View.VISIBLE
                                    } else {
                                        mBinding.chatLikeMeOpenVipFl.visibility = View.INVISIBLE
                                    }
                                    //默认vip==0时
                                    if (it != null && it.groupVipLevel == 0) {
                                        mBinding.vipPowerText.text = bean.title
                                    }
                                }
                                // Every tier whose level equals the user's level moves the banner,
                                // so the last match wins; with levels [1, 2, 3] and groupVipLevel
                                // 2 the banner goes to index 1.
                                if (it != null && it.groupVipLevel == bean.level) {
                                    mBinding.banner.setCurrentItem(index)
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    private fun initDescList() {
        mBinding.infoList.layoutManager = LinearLayoutManager(this)
        mBinding.infoList.adapter = descAdapter
        val list = mutableListOf<VipGroupInfoBean.VosBean.InfosBean>()
        // Attaches the adapter with an empty list, so the list shows nothing until tier data comes
        // in.
        descAdapter.setList(list)
    }

    private fun initBanner() {
        val bannerView = mBinding.banner
        bannerView.addBannerLifecycleObserver(this)
        val mData = mutableListOf<VipGroupInfoBean.VosBean>()
        bannerView.setAdapter(object : GroupVipBannerAdapter<VipGroupInfoBean.VosBean>(mData) {

            // The photo and level come from the tier, while the avatar, nickname and expiry come
            // from the shared response. The user's current tier shows groupView, and each other
            // tier shows getView instead.
            override fun onBindView(holder: GroupVipBannerHolder, data: VipGroupInfoBean.VosBean, position: Int, pageSize: Int) {
                ImageLoader.loadImageWithPlaceholderAndError(this@GroupVipActivity, data.icon, holder.photo, R.drawable.error)
                ImageLoader.loadImageWithPlaceholderAndError(this@GroupVipActivity, groupVipInfo?.avatar, holder.header, R.drawable.error)
                holder.des1.text = groupVipInfo?.nickName
                holder.des2.text = groupVipInfo?.let { "Date to " + DateUtils.formatDateMillis(it.groupVipExpireTime) }
                if (groupVipInfo != null && groupVipInfo?.groupVipLevel == data.level) {
                    holder.groupView.visibility = View.VISIBLE
                    holder.getView.visibility = View.GONE
                } else {
                    holder.groupView.visibility = View.GONE
                    holder.getView.visibility = View.VISIBLE
                }
            }
        })
        bannerView.setBannerGalleryEffect(10, 13)
        mBinding.banner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Takes a local copy of groupVipInfo so the null check holds for the whole block, then
            // reads the tier at the selected position.
            override fun onPageSelected(position: Int) {
                LogUtils.printXml("onPageSelected--position----$position")
                val groupVipInfo = groupVipInfo
                if (groupVipInfo != null) {
                    mBinding.vipPowerText.text = groupVipInfo.vos?.get(position)?.title
                    descAdapter.setList(groupVipInfo.vos?.get(position)?.infos)
                    if (groupVipInfo.vos?.get(position)?.optional == true) {
                        mBinding.chatLikeMeOpenVipFl.visibility = View.VISIBLE
                    } else {
                        mBinding.chatLikeMeOpenVipFl.visibility = View.INVISIBLE
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Registers for events first, then builds the banner and list; the buy button stays hidden
     * until a tier marks it optional.
     */
    override fun onPostCreate() {
        EventBus.getDefault().register(this)
        initBanner()
        initDescList()
        mBinding.chatLikeMeOpenVipFl.visibility = View.INVISIBLE
    }

    @Subscribe
    fun changeUserInfoUi(refresh: UserInfoRefresh?) {
        LogUtils.printXml("changeUserInfoUi----refresh-GroupVip")
        onFirstResume()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The activity is itself subscribed, so while recharge is disabled every resume triggers a
        // fresh tier request.
        if (rechargeDisabled) EventBus.getDefault().post(UserInfoRefresh())
    }

    override fun getLayoutId(): Int = R.layout.mine_activity_group_vip

    /**
     * True when the logged-in user's rechargeSystem is false; it is passed to the purchase dialog.
     */
    private var rechargeDisabled = false

    override fun onFirstResume() {
        val info: FenvanorUserInfo? = AppRouter.getLoginService()?.getUserInfo()
        // With no user info the previous value is kept, and test mode always forces the flag back
        // to false.
        if (info != null) {
            rechargeDisabled = !info.rechargeSystem
        }
        if (FeatureFlags.testModeEnabled) rechargeDisabled = false
        requestGroupVipInfo()
    }

    override fun bindEvents() {

        // 开通群组vip服务
        mBinding.chatLikeMeOpenVipFl.setOnViewClick {
            // Does nothing until at least one tier has loaded.
            if (groupVipInfo == null || groupVipInfo?.vos == null || groupVipInfo?.vos?.isEmpty() == true) return@setOnViewClick
            LogUtils.printXml("buy--setOnClick----" + mBinding.banner.currentItem)
            // The banner's current page (its real position in a looping banner) picks the tier whose level is passed to the purchase
            // dialog.
            groupVipInfo?.vos?.get(mBinding.banner.adapter.getRealPosition(mBinding.banner.currentItem))?.let {
                BuyVipCommonDialogFragment(rechargeDisabled, it.level)
                    .show(supportFragmentManager, "BuyGroupVipDialogFragment")
            }
        }
    }
}
