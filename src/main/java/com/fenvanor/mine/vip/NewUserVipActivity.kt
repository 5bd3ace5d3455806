/*
 * Shows a VIP page with the user's avatar, nickname, expiry date and VIP state, a grid of
 * purchasable products and a list of benefit descriptions. onFirstResume works out needRecharge
 * from the logged-in user, sets up both lists, observes the product list and requests VIP info.
 * Product taps move the isSelect flag and selectedIndex. The pay button then either opens
 * BuyVipCommonDialogFragment or starts payment for productList[selectedIndex]. EventBus is
 * registered in onPostCreate and unregistered in onDestroy. Because onResume posts UserInfoRefresh
 * and this activity subscribes to it, each resume with needRecharge reruns onFirstResume and
 * reloads the page.
 */
package com.fenvanor.mine.vip

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.http.core.listener.HttpCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.base.AppActivity
import com.fenvanor.common.bean.ProductBean
import com.fenvanor.common.bean.UserInfoRefresh
import com.fenvanor.common.config.FeatureFlags
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.view.GridSpacingItemDecoration
import com.fenvanor.mine.R
import com.fenvanor.mine.adapter.NewVipInfoAdapter
import com.fenvanor.mine.api2.MineApi
import com.fenvanor.mine.bean.VipUserInfoBean
import com.fenvanor.mine.databinding.MineActivityVipNewBinding
import com.fenvanor.mine.vip.adapter.VipDesUserAdapter
import com.fenvanor.ui.base.core.KeyboardUtils
import com.fenvanor.ui.base.core.ViewClicks
import com.fenvanor.ui.base.dialog.BaseDialogFragment
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.setOnViewClick
import com.fenvanor.ui.util.DateUtils
import com.fenvanor.ui.util.DensityUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * VIP page: user header, purchasable products and VIP benefit descriptions.
 */
@Route(path = "/mine/MineVipDialog")
class NewUserVipActivity : AppActivity() {

    /**
     * Binds views that were already inflated from getLayoutId. Being lazy, this runs on first use,
     * after the layout is set. The !! throws if root_view_vip is not in the layout.
     */
    private val binding by lazy { MineActivityVipNewBinding.bind(findViewById<View>(R.id.root_view_vip)!!) }
    private var desAdapter = VipDesUserAdapter(R.layout.mine_item_rv_user_vip_des2)

    private var productList: List<ProductBean>? = null
    private var infoAdapter: NewVipInfoAdapter? = null
    /**
     * Index into productList of the product that the pay button buys. It is kept in range by
     * observeProducts and by taps on the grid.
     */
    private var selectedIndex = 0

    private var userInfo: VipUserInfoBean? = null

    /**
     * True when the logged-in user's rechargeSystem is false. When true, the product grid is
     * hidden and payment goes through the dialog instead of a chosen product.
     */
    private var needRecharge = false

    override fun getLayoutId(): Int = R.layout.mine_activity_vip_new

    /**
     * Also rerun from changeUserInfoUi. Each step below must therefore tolerate being repeated;
     * setupInfoGrid, for example, builds a new adapter every time.
     */
    override fun onFirstResume() {
        val loginService = AppRouter.getLoginService()
        loginService.getUserInfo()?.let {
            needRecharge = !it.rechargeSystem
        }
        // Test mode overrides whatever the user flag gave. It also swaps in the test-mode title
        // texts.
        if (FeatureFlags.testModeEnabled) {
            needRecharge = false
            setupTitleText()
        }
        binding.recyclerView.visibility = if (needRecharge) View.GONE else View.VISIBLE
        setupInfoGrid()
        setupDesRecycler()
        observeProducts()
        loadVipData()
    }

    override fun onResumeDelayed() {
        binding.mSbPay.setOnViewClick {
            if (needRecharge) {
                // The dialog opens only once VIP info has loaded with at least one vos entry.
                // Otherwise the tap does nothing.
                if (userInfo?.vos?.isNotEmpty() == true) {
                    val commonDialogFragment: BaseDialogFragment = BuyVipCommonDialogFragment(needRecharge, true)
                    commonDialogFragment.show(supportFragmentManager, "BuyGroupVipDialogFragment")
                }
            } else {
                // If no products have arrived yet, the tap is a no-op.
                productList?.let { list ->
                    val product = list[selectedIndex]
                    val businessService = AppRouter.getBusinessService()
                    businessService.startPay(this, "", "", true, product)
                }
            }
        }
    }

    private fun loadVipData() {
        MineApi.getVipUserInfo(this, object : HttpCallback<HttpData<VipUserInfoBean>?> {
            override fun onSucceed(data: HttpData<VipUserInfoBean>?) {
                // Only a successful response with a payload replaces userInfo. On failure the
                // header keeps its previous values.
                if (data?.isRequestSucceed() == true && data.data != null) {
                    userInfo = data.data
                    refreshHeader()
                    // Only the first vos entry feeds the benefit list. Any later entries are
                    // ignored.
                    userInfo?.vos?.forEachIndexed { index, vipUserVosBean ->
                        if (index == 0) {
                            desAdapter.setList(vipUserVosBean?.infos)
                        }
                    }
                }
            }
        })
    }

    private fun setupTitleText() {
        binding.getVipText.text = getString(R.string.mine_Get_taoBan_VIP)
        binding.getVipDesText.text = ""
    }

    /**
     * Products are shown in three columns with 10dp spacing between them.
     */
    private fun setupInfoGrid() {
        binding.recyclerView.layoutManager = GridLayoutManager(getContext(), 3)
        binding.recyclerView.setHasFixedSize(true)
        // Guarded because onFirstResume can rerun. Adding the decoration again would stack the
        // spacing each time.
        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addItemDecoration(GridSpacingItemDecoration(3, DensityUtils.dpToPx(this, 10f), false))
        }
        infoAdapter = NewVipInfoAdapter(this, needRecharge)
        binding.recyclerView.adapter = infoAdapter
        // Clears every isSelect flag, then sets the tapped one, so exactly one product shows as
        // selected. The list is passed back to the adapter to redraw it. Tapping position 1 of
        // three products leaves only list[1] selected and selectedIndex 1.
        infoAdapter?.setOnItemClickListener { adapter, _, position ->
            productList?.let { list ->
                if (list.isNotEmpty()) {
                    list.forEach { it.isSelect = false }
                    list[position].isSelect = true
                    selectedIndex = position
                    infoAdapter?.setList(list)
                }
            }
        }
    }

    private fun setupDesRecycler() {
        binding.infoList.layoutManager = LinearLayoutManager(this)
        binding.infoList.adapter = desAdapter
        // Starts empty until loadVipData fills it from the first vos entry.
        desAdapter.setList(arrayListOf())
    }

    private fun refreshHeader() {
        ImageLoader.loadImageWithPlaceholderAndError(this, userInfo?.avatar, binding.headerImage, R.drawable.error)
        binding.des1Text.text = userInfo?.nickName
        // Shows the expiry time formatted by DateUtils. With no userInfo the text becomes null.
        binding.des2Text.text = userInfo?.let { "Date to ${DateUtils.formatDateMillis(it.expireTime)}" }

        // The vip flag switches which of the two groups is visible, as well as the gradient
        // colours and the top background.
        if (userInfo?.vip == true) {
            binding.mineGroup.visibility = View.VISIBLE
            binding.mineGetGroup.visibility = View.GONE
            binding.topBgText.shapeDrawableBuilder
                .setSolidGradientColors(
                    resources.getColor(R.color.mine_color_836947),
                    resources.getColor(R.color.mine_color_392C20)
                )
                .setSolidGradientOrientation(-90)
                .intoBackground()
            binding.topLayout.setBackgroundResource(R.drawable.mine_new_vip_have)
        } else {
            binding.mineGroup.visibility = View.GONE
            binding.mineGetGroup.visibility = View.VISIBLE
            binding.topBgText.shapeDrawableBuilder
                .setSolidGradientColors(
                    resources.getColor(R.color.color_B09DFF),
                    resources.getColor(R.color.color_8166F6)
                )
                .setSolidGradientOrientation(-90)
                .intoBackground()
            binding.topLayout.setBackgroundResource(R.drawable.mine_new_vip_no_have)
        }
    }

    private fun observeProducts() {
        // selectedIndex is preselected only when it is in range, else it falls back to 0. With 3
        // products, index 2 passes (3 - 1 >= 2). A null list counts as size 0, so none is selected.
        AppRouter.getBusinessService().getProductList(2, -1)?.observe(this) { products ->
            productList = products
            if ((productList?.size ?: 0) <= selectedIndex) selectedIndex = 0
            if ((productList?.size ?: 0) - 1 >= selectedIndex) {
                productList?.get(selectedIndex)?.isSelect = true
                infoAdapter?.setList(productList)
            }
        }
    }

    /**
     * Registration here is paired with unregister in onDestroy, so events reach the page only
     * while it exists.
     */
    override fun onPostCreate() {
        EventBus.getDefault().register(this)
        val titleBar = titleBar
        titleBar?.setLeftIcon(R.drawable.base_back_white)
        setTitle("VIP")
    }

    override fun onResume() {
        super.onResume()
        // This activity receives its own post through changeUserInfoUi. Coming back to the page,
        // for example after the buy dialog, therefore reloads user and product data.
        if (needRecharge) EventBus.getDefault().post(UserInfoRefresh())
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Uses the default thread mode, so it runs on the posting thread and redoes the whole
     * first-resume setup.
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
