/*
 * Builds and sends a diamond red packet, either to a team with a chosen recipient count or, in
 * private mode, to one member picked from the team list. The team id and mode come from the
 * arguments set by newInstance. initData loads the coin balance, resolves sessionId from the
 * team's extension value and registers for user-info events. The send click checks the inputs,
 * then calls the view model's sendRedPacket with sessionId as the group id. In private mode the
 * recipient comes back through onActivityResult, which fills selectedUserId before send can pass.
 */
package com.fenvanor.chat.group.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.R
import com.fenvanor.chat.databinding.ChatFragmentRedPacketLayoutBinding
import com.fenvanor.chat.group.fragment.viewmodel.RedPacketViewModel
import com.fenvanor.chat.session.help.SessionUtils
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.bean.RespResult
import com.fenvanor.common.bean.UserInfoRefresh
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.setOnViewClick
import com.fenvanor.ui.titlebar.TitleBar
import com.fenvanor.ui.titlebar.TitleBarListener
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class RedPacketFragment : AppFragment() {
    /**
     * Set asynchronously by the team fetch in initData; until that observer runs it is null, so
     * both the picker and send stop with a toast.
     */
    private var sessionId: String? = null
    private var binding: ChatFragmentRedPacketLayoutBinding? = null
    private var viewModel: RedPacketViewModel? = null
    /**
     * Set only in onActivityResult; while non-null, send forces the recipient count to "1".
     */
    private var selectedUserId: String? = null
    
    private val teamId: String? by lazy {
        arguments?.getString(EXTRA_TEAM_ID)
    }
    /**
     * Falls back to team mode when there are no arguments or the key is absent.
     */
    private val isTeamMode: Boolean by lazy {
        arguments?.getBoolean(EXTRA_TEAM_MODEL, true) ?: true
    }

    companion object Factory {

        const val EXTRA_TEAM_ID = "teamId"
        const val EXTRA_TEAM_MODEL = "teamMode"

        /**
         * Values go into the arguments bundle so the lazy teamId and isTeamMode read them back
         * after the fragment is recreated.
         */
        fun newInstance(teamId: String?, teamMode: Boolean): RedPacketFragment {
            val fragment = RedPacketFragment()
            val args = Bundle().apply {
                putString(EXTRA_TEAM_ID, teamId)
                putBoolean(EXTRA_TEAM_MODEL, teamMode)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.chat_fragment_red_packet_layout
    }

    override fun initData() {
        viewModel = ViewModelProvider(this).get(RedPacketViewModel::class.java)
        observeCoinBalance()
        // 通过群信息获取 sessionId
        val id = teamId
        // With no team id the session cannot be resolved, so the screen closes at once.
        if (id == null) {
            closeActivity()
        } else {
            SessionUtils.fetchTeam(id).observe(this) { team ->
                sessionId = SessionUtils.getTeamExtValue(team)
            }
        }
        // The matching unregister happens in onDestroyView.
        EventBus.getDefault().register(this)
    }

    @Subscribe
    fun changeUserInfoUi(refresh: UserInfoRefresh?) {
        LogUtils.verbose("changeUserInfoUi")
        observeCoinBalance()
    }

    override fun bindEvents() {
        // 私聊模式下，点击选择收包人
        if (!isTeamMode) {
            binding?.chatRedPacketNumEdt?.setOnViewClick {
                if (TextUtils.isEmpty(sessionId)) {
                    ToastUtils.showToast("groupId = $sessionId")
                    return@setOnViewClick
                }
                // Request code 1001 is the one onActivityResult checks for the picked member.
                AppRouter.openGroupMembersForResultShielded(
                    requireActivity(),
                    sessionId,
                    1001,
                    true
                )
            }
        }

        binding?.chatRedPacketSendTv?.setOnViewClick {
            // 私聊模式下，收包人是必选的
            var sendPersonNum: String? = null
            // Team mode needs a count; when it is empty, the field's own hint is shown as the
            // toast.
            if (isTeamMode) {
                sendPersonNum = binding?.chatRedPacketNumEdt?.getText()?.toString()
                if (TextUtils.isEmpty(sendPersonNum)) {
                    ToastUtils.showToast(binding?.chatRedPacketNumEdt?.getHint()?.toString())
                    return@setOnViewClick
                }
            } else {
                if (TextUtils.isEmpty(selectedUserId)) {
                    ToastUtils.showToast(getString(R.string.chat_unselect_gives_member))
                    return@setOnViewClick
                }
            }

            // Trimmed only for the emptiness check; the money value sent later is read again
            // untrimmed.
            val totalDiamond = binding?.chatRedPacketTotalDiamondEdt?.getText()?.trim()?.toString()
            val diamondLong: Long
            if (isTeamMode) {
                if (TextUtils.isEmpty(totalDiamond)) {
                    ToastUtils.showToast(binding?.chatRedPacketTotalDiamondEdt?.getHint()?.toString())
                    return@setOnViewClick
                }
            } else {
                if (TextUtils.isEmpty(totalDiamond)) {
                    ToastUtils.showToast(getString(R.string.chat_none_input_diamonds))
                    return@setOnViewClick
                }
                diamondLong = totalDiamond!!.toLong()
                // Private mode allows 1 to 100000 inclusive: "0" and "100001" are rejected, "500"
                // passes. Team mode applies no range check here.
                if (diamondLong > 100000 || diamondLong <= 0) {
                    ToastUtils.showToast(getString(R.string.chat_input_diamonds_invalid))
                    return@setOnViewClick
                }
            }

            if (TextUtils.isEmpty(sessionId)) {
                ToastUtils.showToast("groupId = $sessionId")
                return@setOnViewClick
            }

            val groupId = sessionId
            if (!groupId.isNullOrEmpty()) {
                // 私聊模式时强制设置为1人
                sendPersonNum = if (selectedUserId != null) "1" else binding?.chatRedPacketNumEdt?.getText().toString()

                val money = binding?.chatRedPacketTotalDiamondEdt?.getText().toString()
                val remark = binding?.chatRedPacketRemarkEdt?.text?.toString()?.trim()
                viewModel?.sendRedPacket(
                    groupId,
                    money,
                    sendPersonNum,
                    remark,
                    toUserId = selectedUserId, // 传递 targetUserId
                )?.observe(this) { result: RespResult<String>? ->
                    LogUtils.verbose("==>" + result?.data + "  " + result?.mIsSuccess)
                    // Only success closes the screen; a failed result leaves it open with nothing
                    // shown here.
                    if (result?.mIsSuccess == true) {
                        closeActivity()
                    }
                }
            }
        }
    }

    override fun initViews() {
        // rootView is the view inflated from getLayoutId, so the binding wraps that layout.
        binding = ChatFragmentRedPacketLayoutBinding.bind(rootView)

        binding?.chatFragTeamRpTb?.setTitle(getString(R.string.chat_send_red_packet))
        binding?.chatFragTeamRpTb?.setOnTitleBarListener( object : TitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                closeActivity()
            }
        })

        // 私聊模式UI调整
        if (!isTeamMode) {
            binding?.chatRedPacketNumTv?.setText(getString(R.string.chat_select_gives_member))
            // Not focusable, so a tap triggers the picker click instead of opening the keyboard.
            binding?.chatRedPacketNumEdt?.isFocusable = false
            binding?.chatRedPacketNumEdt?.setHint(getString(R.string.ps_please_select))
            binding?.chatRedPacketSelectMemberIv?.visibility = View.VISIBLE
            // The arrow icon serves only as a marker and does not take the click itself.
            binding?.chatRedPacketSelectMemberIv?.isClickable = false
            
            binding?.chatRedPacketTotalDiamondEdt?.setHint(getString(R.string.chat_input_diamonds_hint))
           
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful picker result is handled; a cancel keeps any earlier selection.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            val userId = data?.getStringExtra("userId")
            val nickname = data?.getStringExtra("nickname")
            val avatar = data?.getStringExtra("avatar")
            // Assigned before the check, so a result with no userId clears the selection, and send
            // then asks for a member again.
            selectedUserId = userId
            if (!TextUtils.isEmpty(selectedUserId)) {
                binding?.chatRedPacketSelectIdTv?.setVisibility(View.VISIBLE)
                binding?.chatRedPacketSelectIdTv?.text = "ID:$userId"
                binding?.chatRedPacketSelectAvatarIv?.visibility = View.VISIBLE
                binding?.chatRedPacketSelectNameTv?.visibility = View.VISIBLE
                // The hint is cleared so it does not show alongside the chosen member.
                binding?.chatRedPacketNumEdt?.setHint("")
                ImageLoader.loadImageWithPlaceholderAndError(
                    requireContext(),
                    avatar,
                    binding?.chatRedPacketSelectAvatarIv,
                    R.drawable.error
                )
                binding?.chatRedPacketSelectNameTv?.setText(nickname)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Later calls through viewModel?. after this point do nothing.
        viewModel = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observers that write through binding?. become no-ops once the view is gone.
        EventBus.getDefault().unregister(this)
        binding = null
    }

    private fun observeCoinBalance() {
        // Each call subscribes again, tied to the fragment's lifecycle; a null coin leaves the
        // displayed balance unchanged.
        viewModel?.fetchUserCoin()?.observe(this) { coin ->
            if (coin != null) binding?.chatRedPacketDiamondTv?.setText(coin.activeAmount.toString())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adds the status bar height to the title bar so it sits below the status bar in the
        // immersive layout.
        ImmersionBar.setTitleBar(this, findViewById<View>(R.id.chat_frag_team_rp_tb))
    }
}
