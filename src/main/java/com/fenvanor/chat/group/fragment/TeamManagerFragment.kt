/*
 * Offers mute and admin actions on one team member, identified by the teamId and userId arguments.
 * initData loads the managed member and the team. The team supplies appTeamId, which the mute and
 * admin requests need, and the screen closes when either id is missing. bindMemberInfo then loads
 * the current account's own membership: an owner gets both a mute item and an admin item, anyone
 * else only the mute item. A successful request closes the screen; a failed one leaves it open.
 */
package com.fenvanor.chat.group.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.R
import com.fenvanor.chat.bean.CommItemData
import com.fenvanor.chat.databinding.ChatFragmentTeamManagerBinding
import com.fenvanor.chat.group.adapter.CommItemAdapter
import com.fenvanor.chat.group.fragment.viewmodel.TeamViewModel
import com.fenvanor.chat.session.help.SessionUtils
import com.fenvanor.common.base.AppFragment
import com.fenvanor.common.bean.RespResult
import com.fenvanor.nim.NimAppHolder
import com.fenvanor.ui.titlebar.TitleBar
import com.fenvanor.ui.titlebar.TitleBarListener
import com.gyf.immersionbar.ImmersionBar
import com.netease.nimlib.sdk.team.constant.TeamMemberType
import com.netease.nimlib.sdk.team.model.TeamMember

class TeamManagerFragment : AppFragment() {

    private var binding: ChatFragmentTeamManagerBinding? = null
    private val teamId by lazy { arguments?.getString("teamId") }
    /**
     * The account of the member being managed, not the current user.
     */
    private val userId by lazy { arguments?.getString("userId") }
    private val adapter by lazy { CommItemAdapter() }
    /**
     * Taken from the team's extension value; stays null until the team arrives.
     */
    private var appTeamId: String? = null
    /**
     * Cached by buildItems so a tap can send the opposite of the shown state.
     */
    private var muted: Boolean = false
    private var admin: Boolean = false
    private var viewModel: TeamViewModel? = null

    override fun getLayoutId() = R.layout.chat_fragment_team_manager

    override fun initData() {
        viewModel = ViewModelProvider(this).get(TeamViewModel::class.java)
        adapter.setOnItemClickListener { _, _, position ->
            when (adapter.getItem(position).type) {
                1 -> updateMute(muteType = if (!muted) 1 else 0)
                2 -> updateAdmin(!admin)
            }
        }
        binding?.chatFragTeamMRv?.adapter = adapter
        // A missing teamId skips both lookups and closes the screen at once.
        teamId?.let { id ->
            SessionUtils.fetchTeamMember(id, userId).observe(this) {
                if (it != null) {
                    bindMemberInfo(it, id)
                }
            }
            SessionUtils.fetchTeam(id).observe(this) { team ->
                if (team != null) {
                    appTeamId = SessionUtils.getTeamExtValue(team)
                }
                // Runs for a null team too, so either no team or no extension value closes the
                // screen.
                if (appTeamId == null) {
                    LogUtils.verbose("appTeamId =$appTeamId")
                    closeActivity()
                }
            }
        } ?: let {
            LogUtils.verbose("teamId =$teamId")
            closeActivity()
        }
    }

    override fun bindEvents() {

    }

    override fun initViews() {
        binding = ChatFragmentTeamManagerBinding.bind(rootView)
        binding?.chatFragTeamMTb?.title = getString(R.string.chat_manager)
        binding?.chatFragTeamMTb?.setOnTitleBarListener(object : TitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                closeActivity()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Only a successful result closes the screen.
     */
    private fun updateMute(muteType: Int) {
        viewModel?.muteUser(
            appTeamId!!,
            userId!!, muteType, true
        )?.observe(
            this
        ) { respResult: RespResult<Boolean> ->
            if (respResult.mIsSuccess) {
                closeActivity()
            }
        }
    }

    /**
     * managedMember is the member being managed; the current account's own membership decides
     * whether the owner items appear.
     */
    private fun bindMemberInfo(managedMember: TeamMember, teamId: String) {
        // A second lookup, for the current account, to decide which items to offer.
        SessionUtils.fetchTeamMember(teamId, NimAppHolder.getAccount())
            .observe(this) { member: TeamMember? ->
                val mute: Boolean = managedMember.isMute
                // A null member counts as not owner, so only the mute item is shown.
                val isOwner: Boolean = member?.type === TeamMemberType.Owner
                adapter.setList(
                    buildItems(
                        mute,
                        managedMember.type === TeamMemberType.Manager,
                        isOwner
                    )
                )
            }
    }

    /**
     * The flag passed in is the new admin state, already inverted by the click handler.
     */
    private fun updateAdmin(admin: Boolean) {
        viewModel?.setManager(
            appTeamId!!,
            userId!!, admin, true
        )?.observe(
            this
        ) { respResult: RespResult<Boolean> ->
            if (respResult.mIsSuccess) {
                closeActivity()
            }
        }

    }

    /**
     * Also records mute and admin in fields as a side effect, so the click handler acts on the
     * values last shown.
     */
    private fun buildItems(mute: Boolean, admin: Boolean, isOwner: Boolean): List<CommItemData> {
        this.muted = mute
        this.admin = admin
        return if (isOwner) {
            arrayListOf(
                CommItemData(
                    type = 1,
                    name = getString(if (mute) R.string.chat_unmute else R.string.chat_mute)
                ),
                CommItemData(
                    type = 2,
                    name = getString(if (admin) R.string.chat_cancel_admin else R.string.chat_team_set_admin)
                )
            )
        } else {
            // Non-owners get only the mute item, so type 2 can never be clicked.
            arrayListOf(
                CommItemData(
                    1,
                    name = getString(if (mute) R.string.chat_unmute else R.string.chat_mute)
                )
            )
        }
    }

    companion object {
        /**
         * Stores both ids as strings under the keys read by the lazy properties.
         */
        fun newInstance(teamId: String?, userId: String?) =
            TeamManagerFragment().apply {
                arguments = Bundle().apply {
                    putString("teamId", teamId)
                    putString("userId", userId)
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adjusts the title bar for the immersive status bar once the view exists.
        ImmersionBar.setTitleBar(this, findViewById(R.id.chat_frag_team_m_tb))
    }
}
