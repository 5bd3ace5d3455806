/*
 * Shows two personal settings: a recommendation switch kept only in local preferences, and a
 * floating-gift switch stored on the server. initViews binds the local switch and the gift row's
 * click handler, and initData fetches the server config to set giftAnonymous and the gift switch.
 * Tapping the gift row requests the opposite of giftAnonymous. The field and the switch are
 * updated only when that request succeeds, so both mirror the last value the server reported or
 * confirmed.
 */
package com.fenvanor.mine.fragment

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import app.http.RequestBuilder
import app.http.core.listener.HttpCallback
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.config.FeatureFlags
import com.fenvanor.common.http.HttpDispatcher
import com.fenvanor.common.http.HttpsConfig
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.prefs.AppPrefs
import com.fenvanor.common.viewbindingdelegate.viewBindingFragment
import com.fenvanor.mine.R
import com.fenvanor.mine.bean.ConfigData
import com.fenvanor.mine.databinding.MineFragmentPersonalizeBinding
import com.fenvanor.ui.setOnViewClick
import com.fenvanor.ui.titlebar.TitleBar
import com.fenvanor.ui.titlebar.TitleBarListener
import com.gyf.immersionbar.ImmersionBar

class PersonalizeSettingsFragment : AppFragment() {
    private val binding: MineFragmentPersonalizeBinding by viewBindingFragment { MineFragmentPersonalizeBinding.bind(it) }
    /**
     * The field stays false until the config loads, so a tap before then requests 1.
     */
    private var giftAnonymous = false

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_personalize
    }

    override fun initViews() {
        binding.recommendSwitch.setChecked(AppPrefs.getRecommendSwitch())
        binding.titleBar.setTitle(getString(R.string.mine_personalized_set))
        binding.titleBar.setOnTitleBarListener(object : TitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                closeActivity()
            }
        })

        binding.mineFragPersonalizeGiftFloatingCl.setOnViewClick { v: View ->
            val currentValue = if (!giftAnonymous) 1 else 0
            saveGiftAnonymous(currentValue)
        }

        // This switch writes straight to preferences and makes no server call.
        binding.recommendSwitch.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean -> AppPrefs.setRecommendSwitch(isChecked) }

        // The recommendation row is made visible here only when test mode is enabled.
        if (FeatureFlags.testModeEnabled) {
            binding.recommendLayout.setVisibility(View.VISIBLE)
        }
    }

    override fun initData() {
        HttpDispatcher.requestByKey(this, RequestBuilder.ofApi(HttpsConfig.userSwitchConfigPath), object : HttpCallback<HttpData<ConfigData?>?> {
            override fun onSucceed(data: HttpData<ConfigData?>?) {
                super.onSucceed(data)

                if (data != null && data.isRequestSucceed()) {
                    val configData = data.data
                    // Only an explicit 1 counts as on; a null config or any other value reads as
                    // off.
                    giftAnonymous = (configData != null && configData.giftAnonymous == 1)
                    binding.giftFloatingSwitch.setChecked(giftAnonymous)
                }
            }
        })
    }

    override fun bindEvents() {
    }

    /**
     * 保存悬浮礼物：giftAnonymous — 1 开启 / 0 关闭
     */
    private fun saveGiftAnonymous(newValue: Int) {
        val params: MutableMap<String?, Any?> = HashMap<String?, Any?>()
        params.put("giftAnonymous", newValue)

        HttpDispatcher.requestByKeyTwoFlagsGroup(
            this, RequestBuilder.ofApi(HttpsConfig.userSwitchConfigEditPath).setParams(params), true, true, GiftAnonymousCallback(
                newValue, this
            )
        )
    }

    /**
     * Sets the field and the switch from the value that was requested, not from the response body.
     */
    private class GiftAnonymousCallback(private val targetValue: Int, private val fragment: PersonalizeSettingsFragment) : HttpCallback<HttpData<ConfigData?>?> {
        override fun onSucceed(data: HttpData<ConfigData?>?) {
            super.onSucceed(data)

            val isOn = (targetValue == 1)
            fragment.giftAnonymous = isOn
            fragment.binding.giftFloatingSwitch.setChecked(isOn)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super<AppFragment>.onViewCreated(view, savedInstanceState)

        // ImmersionBar places the title bar below the status bar.
        ImmersionBar.setTitleBar(this, binding.titleBar)
    }

    companion object {
        fun newInstance(): PersonalizeSettingsFragment {
            val args = Bundle()
            val fragment = PersonalizeSettingsFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
