/*
 * Runs a group chat screen on top of MsgFragment. It loads the team for sessionId, keeps the
 * current user's mute state, and blocks sending when the user is muted or not in the team. It also
 * opens red packets and sets up @ mentions and gift targets. Team data enters through
 * initSessionHeader and the two NIM observers, and both paths call updateTeamView. That calls
 * updateMemberState, which leads to updateMuteState, and it may also call loadGroupDetail, which
 * leads to updateMemberCountView. The observers are registered in bindEvents and removed in
 * onDestroy, and they share the team, muteState, memberCount and whiteListed fields with the rest
 * of the class.
 */
package com.fenvanor.chat.session.fragment

import android.text.TextUtils
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.MsgCommActivity
import com.fenvanor.chat.R
import com.fenvanor.chat.attachment.RedPacketAttachment
import com.fenvanor.chat.bean.MsgEventData
import com.fenvanor.chat.bean.RedPacketBean
import com.fenvanor.chat.dialog.TeamMemberInfoDialog
import com.fenvanor.chat.dialog.TextListener
import com.fenvanor.chat.group.fragment.viewmodel.RedPacketViewModel
import com.fenvanor.chat.session.help.ChatMessageHelper
import com.fenvanor.chat.session.help.MsgHelper
import com.fenvanor.chat.session.help.SessionUtils
import com.fenvanor.chat.session.module.msg.AitPanel
import com.fenvanor.common.bean.DialogItemData
import com.fenvanor.common.config.BannerType
import com.fenvanor.common.dialog.CommFuncDialogFragment
import com.fenvanor.common.dialog.OnIndexSelectedListener
import com.fenvanor.common.dialog.RedPacketDialog
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.gifts.bean.GiftPanelData
import com.fenvanor.gifts.bean.GiftsScenes
import com.fenvanor.nim.NimAppHolder
import com.fenvanor.nim.mention.AitHelper
import com.fenvanor.ui.image.ImageLoader
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.team.constant.TeamAllMuteModeEnum
import com.netease.nimlib.sdk.team.constant.TeamMemberType
import com.netease.nimlib.sdk.team.model.Team
import com.netease.nimlib.sdk.team.model.TeamMember

/**
 * Registered with ARouter under this path, so it is opened by route rather than constructed
 * directly.
 */
@Route(path = "/chat/team_sg", name = "群聊")
class TeamMsgFragment   : MsgFragment() {

    /**
     * 高级群信息
     */
    private var team: Team? = null

    /**
     * 是否是白名单
     */
    private var whiteListed = false

    /**
     * 群成员数量
     */
    private var memberCount= 0

    /**
     * 是否被禁言
     */
    private var muteState = -1

    // @ 功能支持
    private var aitPanel: AitPanel? = null

    override fun getBannerType(): BannerType {
        return BannerType.GROUP_HAND
    }

    /**
     * Shows the team count and team name views and hides the one-to-one nickname view, then fills
     * them from the team fetched by sessionId. The observer is tied to this fragment's lifecycle,
     * and a null team is ignored, which keeps the previous value.
     */
    override fun initSessionHeader() {
        binding?.chatFragMsgTeamMemberTv?.apply {
            isVisible=true
        }
        binding?.chatFragMsgTeamNicknameTv?.apply {
            isVisible=true
        }
        binding?.chatFragMsgNicknameTv?.apply {
            isGone=true
        }

        sessionId?.let {
            SessionUtils.fetchTeam(it).observe(this) { team ->
                if (team != null) {
                    // The team's extension value is given to the input panel as the custom @ name
                    // before the team is cached.
                    inputPanel?.setAitCustomName(SessionUtils.getTeamExtValue(team))
                    this.team = team
                    val preIcon = ResourcesCompat.getDrawable(resources, R.drawable.chat_icon_group_member_dark, null)
                    binding?.chatFragMsgTeamMemberTv?.setCompoundDrawablesWithIntrinsicBounds(preIcon, null, null, null)
                    updateTeamView(team)
                }
            }
        }

    }

    override fun initData() {
        // 初始化红包事件监听
        initRedPacketViewModel()
        // 初始化AitPanel
        aitPanel = AitPanel(this)
        // Added as a lifecycle observer so the panel follows this fragment's lifecycle before it
        // is bound to the session.
        lifecycle.addObserver(aitPanel!!)
        aitPanel?.bind(this, sessionType!!, binding!!, this)
        // A cached @ message is used as the anchor only when no message was passed in. The cache
        // entry is removed below in either case, so it is consumed at most once.
        if (message == null){
            anchorMessage = AitHelper.getCachedMessage(sessionId)
            anchorMessage?.let {
                LogUtils.verbose("ait msg  account=${it.sessionId} ; content =${it.content} ")
            }
        }
        AitHelper.removeCachedMessage(sessionId)
        // Called after aitPanel and anchorMessage are set, so both are in place when the base
        // initialisation runs.
        super.initData()
        LogUtils.verbose("team sessionId =${sessionId}")
    }

    override fun bindEvents() {
        super.bindEvents()
        // The same observer instances are removed in onDestroy with register set to false.
        registerTeamObservers(true)
    }

    override fun showActivityAd() {
        addActivityAdPlugin()
    }

    override fun isAdPluginEnabled(): Boolean {
       // Because onAdClose turns this setting off, closing the ad disables the plugin on later
       // checks.
       return MsgHelper.isVibrateEnabled()
    }

    override fun onMessageStatusChanged(message: IMMessage, visible: Boolean) {
        aitPanel?.setAitVisible(message, visible)
    }

    override fun onRecallFailed() {
        if (sessionId == null) return
        // Users who are not whitelisted go straight to the red packet screen. Whitelisted users
        // first choose between the two diamond options.
        if (!whiteListed) {
            MsgCommActivity.startRedPacket(requireContext(), sessionId!!)
        } else {
            showDiamondDialog(sessionId!!)
        }
    }

    /**
     * 显示赠送钻石的对话框
     */
    private fun showDiamondDialog(sessionId: String) {
        val funcDialog = CommFuncDialogFragment.newInstance()
        funcDialog.items =
            listOf(
                DialogItemData(getString(R.string.chat_gives_group_diamonds), 7),
                DialogItemData(getString(R.string.chat_gives_single_diamonds), 6)
            )
        funcDialog.listener = object : OnIndexSelectedListener {
            override fun onIndexSelected(index: Int) {
                funcDialog.dismiss()
                // Matches 6 and 7, the numbers given to the two items above. Any other index only
                // dismisses the dialog. Only 6 passes false to startRedPacket.
                when (index) {
                    6 -> MsgCommActivity.startRedPacket(requireContext(), sessionId, false)
                    7 -> MsgCommActivity.startRedPacket(requireContext(), sessionId)
                }
            }
        }
        funcDialog.show(childFragmentManager, "CommFuncDialogFragment")
    }

    /**
     * 处理消息
     */
    override fun shouldInterceptMessage(msg: IMMessage, byLocal: Boolean): Boolean {
        // Mute is checked first, so a muted member of their own team still gets the mute toast and
        // false. Sending returns true only when muteState is -1 and the team is the user's. For
        // example, muteState 2 shows the mute string and returns false. @ processing is skipped
        // for locally created messages.
        val toastId = if (muteState != -1) {
            R.string.chat_team_member_mute_state
        } else if (team != null && team!!.isMyTeam) {
            if (!byLocal) {
                inputPanel?.processAitMessage(msg)
            }
            return true
        } else {
            R.string.chat_not_join_team
        }
        ToastUtils.showToast(getString(toastId))
        return false
    }

    override fun openChat() {
        // Group details open only for a loaded team the user belongs to; otherwise the user sees
        // the not-joined toast.
        if (team == null || !team!!.isMyTeam) {
            ToastUtils.showToast(getString(R.string.chat_not_join_team))
            return
        }
        AppRouter.openGroupDetail(sessionId)
    }

    override fun onMessageClick(message: IMMessage) {
        val localExtension = message?.localExtension
        // markRedPacketMessage sets the "redPacket" key, so a packet handled before returns here
        // without a request.
        if (localExtension != null && localExtension["redPacket"] != null) { // 已拆过的红包不给再拆
            return
        }
        if (message?.attachment is RedPacketAttachment) {
            val attachment = message?.attachment as RedPacketAttachment
            (teamViewModel as? RedPacketViewModel)
                ?.receiveRedPacket(attachment.getAppTeamId(), attachment.getToken(), true, false)
                ?.observe(this) { result ->
                    if (result.mIsSuccess) {
                        // Every successful result marks the message, whatever the status, so later
                        // clicks stop at the check above. A status outside the four handled ones
                        // shows no dialog, and a failed result is only logged.
                        markRedPacketMessage(message!!)
                        val bean = result.data as RedPacketBean?
                        if (bean != null) {
                            when (bean.status) {
                                "expired" -> {
                                    markRedPacketMessage(message!!)
                                    RedPacketDialog(context).build().setMessage(bean.msg).setTitle(getString(R.string.chat_red_packet_expired)).show()
                                }
                                "OK" -> {
                                    val dialog = RedPacketDialog(context)
                                    // The extra fields are set before build() so the dialog has
                                    // them when it is built.
                                    dialog.extraInfo = bean.integral
                                    dialog.extraText = bean.coin
                                    dialog.build()
                                        .setTitle(getString(R.string.chat_receiver_red_packet_tips))
                                        .setMessage(bean.msg)
                                        .setExtraMoney(bean.coin)
                                        .show()
                                }
                                "empty" -> {
                                    markRedPacketMessage(message!!)
                                    RedPacketDialog(context).build().setMessage(bean.msg).setTitle(getString(R.string.chat_receiver_red_packet_empty_tips)).show()
                                }
                                "duplicate" -> {
                                    markRedPacketMessage(message!!)
                                }
                            }
                        }
                    }
                    LogUtils.verbose("onReceiveRedPacketClick ==" + result.data)
                }
        }
    }

    override fun onMessageDeleted(msg: IMMessage) {
        // Opens the sender's member dialog. Its single-text callback makes that user the gift
        // target, and its two-text callback inserts an @ mention. Both callbacks stop when the
        // user is muted.
        val dialog = TeamMemberInfoDialog.newInstance(msg.fromAccount, msg.fromNick, msg.sessionId)
        dialog.setListener(object : TextListener {
            override fun onTextChanged(userId: String) {
                dialog.dismiss()
                if (showMuteWarning()) return
                // If there is no gift panel or panel data, the target fields are skipped, but
                // onReload still runs.
                giftsPanel?.panelData?.apply {
                    this.appTeamId = SessionUtils.getTeamExtValue(team)
                    this.toUserId = userId
                    this.sendUserId = AppRouter.getLoginService()?.userInfo?.id
                }
                onReload()
            }

            override fun onTwoTextsChanged(userId: String, name: String) {
                dialog.dismiss()
                if (showMuteWarning()) return
                LogUtils.verbose("@ click userId=$userId; name=$name")
                inputPanel?.updateAitName(userId, name)
            }

        })
        dialog.show(childFragmentManager, "TeamMemberInfoDialog")

    }

    override fun getGiftPanelData(): GiftPanelData {
        // The gift panel is placed in the fragment's gift container and tagged with the team chat
        // scene.
        return GiftPanelData(binding?.chatMsgGiftsPanelContainerFl).also {
            it.scenes = GiftsScenes.CHAT_TEAM
        }
    }

    /**
     * 显示被禁言的警告
     */
    private fun showMuteWarning(): Boolean {
        // Any muteState other than -1, whether 1 for everyone muted or 2 for a personal mute,
        // shows the toast and makes the caller stop.
        if (muteState != -1) {
            ToastUtils.showToast(getString(R.string.chat_team_member_mute_state))
            return true
        }
        return false
    }

    /**
     * 注册观察
     */
    private fun registerTeamObservers(register: Boolean) {
        // A register value of true adds both observers and false removes them, always as the same
        // pair.
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataObserver, register)
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberObserver, register)
    }

    private val teamDataObserver = object : TeamDataChangedObserver {
        override fun onUpdateTeams(teams: List<Team>?) {
            LogUtils.verbose("onUpdateTeamMember==>" + teams?.size)
            // forEach is inline, so this return leaves onUpdateTeams after the first team whose id
            // matches the cached one. Teams with other ids are ignored.
            teams?.forEach {
                if (it.id == team?.id) {
                    team = it
                    updateTeamView(it)
                    return
                }
            }
        }

        override fun onRemoveTeam(team: Team?) {
            LogUtils.verbose("onRemoveTeam==>" + team?.id)
            if (team?.id == this@TeamMsgFragment.team?.id) {
                // The removed team object replaces the cached one only when the ids match.
                this@TeamMsgFragment.team = team
            }
        }
    }

    private val teamMemberObserver = object : TeamMemberDataChangedObserver {
        override fun onUpdateTeamMember(members: MutableList<TeamMember>?) {
            LogUtils.verbose("onUpdateTeamMember==>" + members?.size)
            // Only the entry for the logged-in account matters, and processing stops after it.
            // That member is not passed on, so updateMemberState fetches the member again.
            members?.takeUnless { it.isEmpty() }?.forEach { m ->
                LogUtils.verbose("m.account==" + m.account + "; me account=" + NimAppHolder.getAccount() + "; mute=" + m.isMute)
                if (TextUtils.equals(m.account, NimAppHolder.getAccount())) {
                    // If no team has been loaded yet, the update is dropped.
                    val team = this@TeamMsgFragment.team ?: return
                    updateMemberState(team)
                    return
                }
            }
        }

        override fun onRemoveTeamMember(members: MutableList<TeamMember>?) {
            LogUtils.verbose("onRemoveTeamMember==>" + members?.size)
        }
    }

    private fun updateTeamView(team: Team) {
        updateMemberState(team)
        ImageLoader.loadImageWithPlaceholderAndError(requireContext(), team.icon, binding?.chatFragMsgAvatarCiv, SessionUtils.errorIcon())
        // When popups are enabled, the count comes from the app's group detail. Otherwise it comes
        // from the NIM team's memberCount.
        if (MsgHelper.isPopupEnabled()) {
            loadGroupDetail()
        } else {
            binding?.chatFragMsgTeamMemberTv?.text = team.memberCount.toString()
        }
        binding?.chatFragMsgTeamNicknameTv?.text = team.name
    }

    private fun updateMemberState(team: Team, member: TeamMember? = null) {
        if (member == null) {
            // Uses the view lifecycle owner. If the view does not exist, the fetch is skipped. A
            // null member emission is ignored and leaves muteState unchanged.
            val owner = viewLifecycleOwnerLiveData.value ?: return
            SessionUtils.fetchTeamMember(team.id, NimAppHolder.getAccount()).observe(owner) {
                updateMuteState(team, it ?: return@observe)
            }
        } else {
            updateMuteState(team, member)
        }
    }

    private fun updateMuteState(team: Team, member: TeamMember) {
        val muteAll = team.muteMode == TeamAllMuteModeEnum.MuteALL
        val isManagerOrOwner =
            member.type == TeamMemberType.Owner || member.type == TeamMemberType.Manager
        // An owner or manager is exempt from isAllMute unless the mode is MuteALL. Examples:
        // MuteALL with isAllMute and an owner gives 1. Normal mode with isAllMute and an owner
        // gives 2 if member.isMute is true, otherwise -1. An ordinary member under isAllMute gives
        // 1.
        val allMute = (muteAll || !isManagerOrOwner) && team.isAllMute
        val mute = allMute or member.isMute
        // 1: 全员禁言, 2: 个人禁言, -1: 未禁言
        val muteState = if (mute) {
            if (allMute) {
                1
            } else {
                2
            }
        } else {
            -1
        }
        LogUtils.verbose("muteAllMode==" + muteAll + "; isOwnerOrManager=" + isManagerOrOwner)
        LogUtils.verbose("mute==" + mute + "; allMute=" + allMute + " ; muteState=" + muteState)
        // The input panel is updated only when the state changes. Because the field starts at -1,
        // a first result of not muted leaves the panel untouched.
        if (this.muteState != muteState) {
            inputPanel?.setInputEnabled(mute, allMute)
            this.muteState = muteState
        }
    }

    private fun loadGroupDetail() {
        // A memberCount of 0 means no detail has been fetched yet. A fetched count of 0 therefore
        // leads to another fetch on the next update.
        if (memberCount == 0) {
            val appTeamId = SessionUtils.getTeamExtValue(team)//取拓展字段的appTeamId
            // Without an app team id from the extension value, nothing is fetched and the count
            // label is not updated.
            if (appTeamId == null) return
            teamViewModel?.fetchTeamInfo(appTeamId, false)?.observe(this) { data ->
                if (data != null) {
                    memberCount = data.count
                    whiteListed = data.white == 1
                    // @ tips are enabled only for a whitelisted team whose status is below 1. They
                    // are never turned off here.
                    if (data.white == 1 && data.status < 1) {
                        msgPanel?.setAitTipsEnabled(true)
                    }
                    updateMemberCountView()
                }
            }
        } else {
            updateMemberCountView()
        }
    }

    // 更新群成员数量
    private fun updateMemberCountView() {
        if (whiteListed) {
            // Whitelisted teams get FLAG_SECURE on the activity window, and this class never
            // clears it.
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        // Posts the current count as a type 6 event with this session, every time the count view
        // is refreshed.
        MsgHelper.eventLiveData.value = MsgEventData(6, teamMember = memberCount, sessionId = sessionId, sessionTypeEnum = sessionType)
        binding?.chatFragMsgTeamMemberTv?.text = memberCount.toString()
    }

    override fun onAdClose() {
        // Disables the setting that isAdPluginEnabled reads.
        MsgHelper.setVibrateEnabled(false)
    }

    override fun allowGiftsPanel(): Boolean {
        // Returns false, so this fragment opts out of the gift panel.
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters after the base teardown and drops the cached team, so later checks see no
        // team.
        registerTeamObservers(false)
        team = null
    }

    private fun markRedPacketMessage(message: IMMessage) {
        // Copies any existing local extension into a new map, so existing keys are kept alongside
        // "redPacket". The map is written back, saved through the message service, and the list
        // item is refreshed.
        val extension = HashMap<String, Any>()//创建新的HashMap对象，赋值空
        message.localExtension?.run {
            extension.putAll(this)//！=null时  把拓展数据传递给extension
        }
        extension["redPacket"] = "true"
        message.localExtension = extension
        ChatMessageHelper.getMsgService().updateIMMessage(message)
        msgPanel?.refreshItem(message)
    }



}
