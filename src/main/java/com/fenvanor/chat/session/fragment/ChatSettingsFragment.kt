/*
 * Shows settings for a one-to-one conversation: a stick-top toggle and a report entry. The session
 * id comes from the arguments set by newInstance. A toggle click sends a request. Local state and
 * the StickTopHelper flag change only when that request succeeds. When the host activity finishes,
 * one event is posted to MsgHelper if the final stick-top state differs from the state loaded at
 * start.
 */
package com.fenvanor.chat.session.fragment

import android.os.Bundle
import android.view.View
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.R
import com.fenvanor.chat.bean.MsgEventData
import com.fenvanor.chat.databinding.ChatFragmentSettingsLayoutBinding
import com.fenvanor.chat.session.help.ChatMessageHelper
import com.fenvanor.chat.session.help.MsgHelper
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.viewbindingdelegate.viewBindingFragmentWithCallbacks
import com.fenvanor.nim.helper.session.StickTopHelper
import com.fenvanor.ui.setOnViewClick
import com.fenvanor.ui.titlebar.TitleBar
import com.fenvanor.ui.titlebar.TitleBarListener
import com.gyf.immersionbar.ImmersionBar
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

class ChatSettingsFragment : AppFragment() {
    companion object {
        fun newInstance(sessionId: String): ChatSettingsFragment {
            val fragment = ChatSettingsFragment()
            fragment.arguments = Bundle().apply {
                putString("session_id", sessionId)
            }
            return fragment
        }
    }
    /**
     * This is an empty string when the arguments or the key are missing, so later calls always get
     * a non-null id.
     */
    private val sessionId by lazy { arguments?.getString("session_id").orEmpty() }
    private val viewBinding by viewBindingFragmentWithCallbacks(ChatFragmentSettingsLayoutBinding::bind,onDestroyViewBlock = {
        LogUtils.verbose("onViewDestroyed------------->")
    })
    private var stickTop : Boolean = false
    /**
     * This holds the state last reported, which starts as the loaded state. onPause compares it
     * with stickTop to decide whether to post an event.
     */
    private var lastStickTop : Boolean = false
    /**
     * This blocks further clicks while a toggle request is pending, and is cleared when the
     * observed result arrives.
     */
    private var requesting = false

    override fun getLayoutId(): Int = R.layout.chat_fragment_settings_layout

    override fun initData() {
        stickTop = StickTopHelper.isStickTop(sessionId, SessionTypeEnum.P2P)
        viewBinding.chatFragSettingsTopSc.isSelected = stickTop
        lastStickTop = stickTop
    }

    override fun bindEvents() {
        viewBinding.chatFragSettingsTopCl.setOnViewClick {
            if(requesting){
                return@setOnViewClick
            }
            requesting = true
            // This requests the opposite of the confirmed state, so false requests true. stickTop
            // itself changes only after a success.
            val request = !stickTop
            LogUtils.verbose("addStickTopSession sessionId ------------>${sessionId}")
            ChatMessageHelper.toggleStickTopSession(request, sessionId, SessionTypeEnum.P2P).observe(this){
                requesting = false
                // A null result still clears requesting but leaves the state unchanged.
                it?.let {
                    if(it.mIsSuccess){
                        stickTop = request
                        StickTopHelper.setStickTop(sessionId,SessionTypeEnum.P2P,stickTop)
                        viewBinding.chatFragSettingsTopSc.isSelected = stickTop
                        LogUtils.verbose("addStickTopSession success ------------>")
                    }else{
                        LogUtils.verbose("addStickTopSession fail ------------>${it}")
                    }
                }
            }
        }
        viewBinding.chatFragSettingsReportCl.setOnViewClick {
            AppRouter.openReportUser(sessionId)
        }
    }

    override fun initViews() {
        viewBinding.chatFragSettingsTb.setOnTitleBarListener(object :TitleBarListener{
            override fun onLeftClick(titleBar: TitleBar) {
                closeActivity()
            }

        })
    }

    override fun onPause() {
        super.onPause()
        // When leaving, notify listeners once if the stick-top state changed
        if(requireActivity().isFinishing && lastStickTop != stickTop){
            lastStickTop = stickTop
            // The second argument gives the new state as 1 when stuck to top and 0 otherwise.
            MsgHelper.instance.eventLiveData.value = MsgEventData(4, (if(stickTop) 1 else 0), sessionId = sessionId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.setTitleBar(this,viewBinding.chatFragSettingsTb)
    }

}
