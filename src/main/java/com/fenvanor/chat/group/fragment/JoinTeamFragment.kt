/*
 * Shows a group's details and lets the user join it. Details come from the serialized argument or,
 * if that is absent, are fetched through the activity-scoped TeamViewModel by localId. Without a
 * localId the activity is closed. When the action view is tapped without a fromId, the group's
 * join mode decides between showing the host's apply screen and calling applyJoinTeam directly.
 * With a fromId, transferOwner is called, and a "to_group_apply" status falls back to the apply
 * screen. The binding exists only between initViews and onDestroyView.
 */
package com.fenvanor.chat.group.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.MsgCommActivity
import com.fenvanor.chat.R
import com.fenvanor.chat.util.group.GroupRoleChecker
import com.fenvanor.chat.databinding.ChatFragmentJoinTeamLayoutBinding
import com.fenvanor.chat.group.bean.GroupDetailBean
import com.fenvanor.chat.group.fragment.viewmodel.TeamViewModel
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.bean.RespResult
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.setOnViewClick
import com.fenvanor.ui.titlebar.TitleBar
import com.fenvanor.ui.titlebar.TitleBarListener
import com.gyf.immersionbar.ImmersionBar

/**
 * 加入群聊
 */
class JoinTeamFragment : AppFragment() {

    private val teamId: String? by lazy { arguments?.getString(KEY_TEAM_ID) }
    private val localId: String? by lazy { arguments?.getString(KEY_LOCAL_ID) }
    private val fromId: String? by lazy { arguments?.getString(KEY_FROM_ID) }
    private var binding: ChatFragmentJoinTeamLayoutBinding? = null
    private var teamInfo: GroupDetailBean? = null
    private var viewModel: TeamViewModel? = null

    override fun getLayoutId(): Int = R.layout.chat_fragment_join_team_layout

    /**
     * The safe cast yields null when the argument is missing or has another type, which leads to a
     * fetch instead.
     */
    override fun initArguments(params: Bundle) {
        super.initArguments(params)
        teamInfo = params.getSerializable(KEY_DETAIL) as? GroupDetailBean
    }


    override fun initData() {
        viewModel = ViewModelProvider(requireActivity())[TeamViewModel::class.java]
        // Every view model call needs localId, so without it the screen closes at once.
        if (localId == null) {
            closeActivity()
            return
        }
        fetchTeamInfo(localId!!)
    }


    override fun bindEvents() {
        binding?.chatFragJoinTeamActionTv?.setOnViewClick {
            // Taps do nothing until group details are known.
            teamInfo?.let {
                if (null == fromId) {
                    joinOrOpenTeam(GroupRoleChecker.needApply(it.joinMode))
                } else {
                    requestJoin(fromId!!)
                }
            }

        }
    }

    override fun initViews() {
        binding = ChatFragmentJoinTeamLayoutBinding.bind(rootView)
        binding?.chatFragJoinTeamTb?.setOnTitleBarListener(object : TitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) =
                closeActivity()

        })
    }

    private fun joinOrOpenTeam(needApply: Boolean) {
        if (needApply) {
            // If the host is not a MsgCommActivity, the cast gives null and the tap has no effect.
            val activity = requireActivity() as? MsgCommActivity
            activity?.showApplyJoinFragment(4)
        } else {
            // Observed with the fragment as lifecycle owner, so results that arrive after it is
            // destroyed are dropped.
            viewModel?.applyJoinTeam(localId!!,  null, true)?.observe(this) { result: RespResult<String> ->
                onApplyResult(this, result)
            }
        }
    }

    private fun onApplyResult(fragment: JoinTeamFragment, result: RespResult<String>) {
        LogUtils.verbose("applyJoinTeam==$result")
        if (result.mIsSuccess) {
            // On success the chat opens with the teamId argument and the activity closes. A
            // failure is only logged.
            AppRouter.openPrivateChat(fragment.teamId)
            fragment.closeActivity()
        }

    }

    private fun fetchTeamInfo(localId: String) {
        // Passed-in details are used as they are, and no request is made.
        if (teamInfo != null) {
            bindTeamInfo(teamInfo!!)
        } else {
            viewModel?.fetchTeamInfo(localId)?.observe(this) { bean: GroupDetailBean? ->
                onTeamInfo(this, bean)
            }
        }
    }

    private fun onTeamInfo(fragment: JoinTeamFragment, bean: GroupDetailBean?) {
        LogUtils.verbose("fetchTeamInfo bean=$bean")
        // A null result leaves teamInfo unset, so the action view stays inert.
        if (bean != null) {
            fragment.teamInfo = bean
            fragment.bindTeamInfo(bean)
        }
    }

    private fun bindTeamInfo(bean: GroupDetailBean) {
        // Both the group icon and the owner avatar fall back to the same default drawable.
        ImageLoader.loadImageWithPlaceholderAndError(
            requireContext(),
            bean.getIcon(),
            binding?.chatFragJoinTeamIconCiv,
            R.drawable.avatar_boy_normal
        )
        binding?.chatFragJoinTeamNameTv?.text = bean.getName()
        binding?.chatFragJoinTeamContentTv?.text = bean.getIntro()
        binding?.chatFragJoinTeamOwnerNameTv?.text = bean.nickname
        ImageLoader.loadImageWithPlaceholderAndError(
            requireContext(),
            bean.avatar,
            binding?.chatFragJoinTeamOwnerCiv,
            R.drawable.avatar_boy_normal
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.verbose("onDestroy====>")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that late results write through null-safe calls to nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets ImmersionBar fit the title bar under the status bar.
        ImmersionBar.setTitleBar(this, findViewById(R.id.chat_frag_join_team_tb))
    }

    private fun requestJoin(fromId: String) {
        viewModel?.transferOwner(localId!!, fromId, true)?.observe(this) { result: RespResult<Void>? ->
            onJoinResponse(this, result)
        }
    }

    private fun onJoinResponse(fragment: JoinTeamFragment, result: RespResult<Void>?) {
        // A null response is ignored.
        result?.let {
            if (result.mIsSuccess) {
                fragment.teamInfo?.let {
                    // This path opens the chat with the fetched imId and leaves the activity open,
                    // unlike the applyJoinTeam path.
                    AppRouter.openPrivateChat(it.imId)
                }
            } else {
                // Only this status leads to the apply screen. Other failures show nothing.
                if ("to_group_apply" == result.status) {
                    val activity = fragment.requireActivity() as? MsgCommActivity
                    activity?.showApplyJoinFragment(4)
                }
            }
        }
    }

    companion object {
        private const val KEY_LOCAL_ID = "appTeamId"
        private const val KEY_TEAM_ID = "teamId"
        private const val KEY_FROM_ID = "fromId"
        private const val KEY_DETAIL = "teamInfo"
        fun newInstance(
            teamId: String?,
            localId: String?,
            fromId: String?,
            teamInfo: GroupDetailBean?
        ): JoinTeamFragment {
            val args = Bundle().apply {
                putString(KEY_TEAM_ID, teamId)
                putString(KEY_LOCAL_ID, localId)
                putString(KEY_FROM_ID, fromId)
                // Null values are stored as well and come back as null, which the fragment treats
                // as absent.
                putSerializable(KEY_DETAIL, teamInfo)
            }
            return JoinTeamFragment().apply { arguments = args }
        }
    }
}
