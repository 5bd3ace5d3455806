/*
 * Shows a bottom-sheet card for one team member, built from the user id, nickname and team id that
 * newInstance puts in the arguments. initData first fills the name and avatar from cached user
 * info, then overwrites them when the server profile request answers. When the shown user is not
 * the viewer, it loads both the viewer's and the target's team member types into selfType and
 * userType, and refreshMemberType uses them to decide whether the manage icon is shown. A team
 * member observer repeats those lookups when relevant members change. All view writes go through
 * binding, which stays null until initView binds it; until then the safe calls do nothing.
 */
package com.fenvanor.chat.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.http.core.listener.HttpCallback
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.MsgCommActivity
import com.fenvanor.chat.R
import com.fenvanor.chat.databinding.ChatDialogTeamMemberInfoLayoutBinding
import com.fenvanor.chat.session.help.ChatMessageHelper
import com.fenvanor.chat.session.help.SessionUtils
import com.fenvanor.common.bean.UserCradInfoBean
import com.fenvanor.common.http.model.HttpData
import com.fenvanor.common.manager.UserApi
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.nim.NimAppHolder
import com.fenvanor.ui.base.dialog.BaseDialogFragment
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.setOnViewClick
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver
import com.netease.nimlib.sdk.team.constant.TeamMemberType
import com.netease.nimlib.sdk.team.model.TeamMember
import com.netease.nimlib.sdk.uinfo.model.UserInfo

class TeamMemberInfoDialog : BaseDialogFragment(){

    companion object Factory {
        /**
         * The keys must match the ones the lazy properties below read; a missing value reads back
         * as an empty string.
         */
        fun newInstance(userId: String,nickname: String,teamId: String): TeamMemberInfoDialog {
            val args = Bundle()
            args.putString("user_id",userId)
            args.putString("user_name",nickname)
            args.putString("teamId",teamId)
            val fragment = TeamMemberInfoDialog()
            fragment.arguments = args
            return fragment
        }
    }
    private val userId by lazy {
        arguments?.getString("user_id")?:""
    }
    private val nickname by lazy {
        arguments?.getString("user_name")?:""
    }

    private val teamId by lazy { arguments?.getString("teamId")?:"" }
    /**
     * Receives the mention and gift clicks; it is dropped in onDestroy so the dialog keeps no
     * caller alive.
     */
    private var listener: TextListener? = null
    private var binding: ChatDialogTeamMemberInfoLayoutBinding? = null
    override fun isBottomStyle(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        return R.layout.chat_dialog_team_member_info_layout
    }

    override fun initData() {
        // If the login service or its user info is null, the comparison is false, so the dialog
        // treats the shown user as someone else.
        isSelf = AppRouter.getLoginService()?.userInfo?.id == userId
        if (isSelf){
            binding?.managerIv?.visibility = View.INVISIBLE
            binding?.atFrame?.visibility = View.GONE
            binding?.giftFrame?.visibility = View.GONE
        }
        binding?.nameTv?.text = nickname
        // Uses only locally cached info without fetching; age is passed as 0 because it is unknown
        // until the server reply.
        val nimUserInfo: UserInfo? =NimUIKit.getUserInfoProvider().getUserInfoNotFetch(userId)
        if (nimUserInfo!=null){
            ImageLoader.loadImageIfNotEmpty(requireContext(),nimUserInfo.getAvatar(),binding?.avatarIv)
            val gender = ChatMessageHelper.getUserGender(userId)
            binding?.sexAgeGenderView?.setGenderAndAge(gender,0)
        }
        // A failed request or null data leaves the cached name and avatar in place; the intro text
        // is only replaced when a slogan is present.
        UserApi.getUserInfoFromVisit(this, userId, false, false,
            object : HttpCallback<HttpData<UserCradInfoBean?>?> {
                override fun onSucceed(
                    response: HttpData<UserCradInfoBean?>?
                ) {
                    super.onSucceed(response)
                    if (response != null) {
                        if (response.isRequestSucceed) {
                            val info = response.getData()
                            if (info != null) {
                                ImageLoader.loadImageIfNotEmpty(requireContext(),info.avatar,binding?.avatarIv)
                                binding?.nameTv?.text = info.nickname
                                binding?.sexAgeGenderView?.setGenderAndAge(info.gender,info.age)

                                val userInfoData = info.userInfo
                                userInfoData?.slogan?.let { binding?.introTv?.text = it }
                            }
                        }
                    }
                }
            })

        // The true flag registers the observer; onDestroy passes false to unregister it, even when
        // it was never registered for the viewer's own card.
        if (!isSelf){
            NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberObserver,true)
            observeMemberTypes()
        }
        initClickEvents()
    }

    override fun initView(view: View) {
        binding = ChatDialogTeamMemberInfoLayoutBinding.bind(view)
    }

    override fun onDestroy() {
        super.onDestroy()
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberObserver,false)
        listener = null
    }

    override fun onStart() {
        super.onStart()
        applyDialogSize(1f, 0f)
    }

    /**
     * Removals matter only when the viewer leaves; updates matter for either the viewer or the
     * shown user. Each method returns at the first match, so one batch triggers at most one
     * refetch.
     */
    private val teamMemberObserver = object : TeamMemberDataChangedObserver {
        override fun onRemoveTeamMember(members: MutableList<TeamMember>?) {
            LogUtils.verbose("onRemoveTeamMember==>"+members?.size)
            if (!members.isNullOrEmpty()) {
                for (m in members) {
                    LogUtils.verbose("m.account=="+m.account+"; me account="+NimAppHolder.getAccount())
                    if (TextUtils.equals(m.account, NimAppHolder.getAccount())) {
                        observeMemberTypes()
                        return
                    }
                }
            }
        }

        override fun onUpdateTeamMember(members: MutableList<TeamMember>?) {
            LogUtils.verbose("onUpdateTeamMember==>"+members?.size)
            if (!members.isNullOrEmpty()) {
                for (m in members) {
                    LogUtils.verbose("m.account=="+m.account+"; me account="+NimAppHolder.getAccount())
                    if (TextUtils.equals(m.account, NimAppHolder.getAccount()) || TextUtils.equals(m.account, userId)) {
                        observeMemberTypes()
                        return
                    }
                }
            }
        }

    }
    private var userType: TeamMemberType? = null
    private var selfType: TeamMemberType? = null

    private var isSelf: Boolean = false

    // Shows the manage entry only when the current user outranks the shown member
    private fun refreshMemberType() {
        binding?.managerIv?.visibility = View.INVISIBLE
        // The two lookups finish in any order, so the icon stays hidden until both types have
        // arrived.
        val selfTypeLocal = selfType ?: return
        val userTypeLocal = userType ?: return
        // Trace: viewer Manager, target Normal passes the first three checks and the target check,
        // so the icon shows; viewer Manager, target Owner returns hidden; a Normal viewer stops at
        // the Manager check.
        when {
            selfTypeLocal == TeamMemberType.Apply || userTypeLocal == TeamMemberType.Apply ||
                    selfTypeLocal == userTypeLocal -> return
            selfTypeLocal == TeamMemberType.Owner -> {
                LogUtils.verbose("当前用户是群主 ")
                binding?.managerIv?.visibility = View.VISIBLE
            }
            selfTypeLocal != TeamMemberType.Manager -> return
            userTypeLocal == TeamMemberType.Manager || userTypeLocal == TeamMemberType.Owner -> return
            else -> {
                LogUtils.verbose("当前用户是管理员，对方不是管理员或群主 ")
                binding?.managerIv?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * True for any non-null type other than Apply and Normal, such as Owner or Manager.
     */
    private fun isSpecialMemberType(type: TeamMemberType?): Boolean {
        if (type == null) {
            return false
        }
        return type != TeamMemberType.Apply && type != TeamMemberType.Normal
    }

    fun setListener(listener: TextListener?) {
        this.listener = listener
    }

    fun getListener(): TextListener? {
        return listener
    }

    /**
     * The two lookups run independently and each answer refreshes the icon on its own; every call
     * adds new observers tied to this fragment's lifecycle. selfAccount may be null when no login
     * info is available.
     */
    private fun observeMemberTypes() {
        SessionUtils.fetchTeamMember(teamId, userId).observe(this) { member ->
            onTargetTypeLoaded(member)
        }
        val selfAccount: String? = AppRouter.getLoginService()?.userInfo?.id
        SessionUtils.fetchTeamMember(teamId, selfAccount).observe(this) { member -> onSelfTypeLoaded(member) }
    }

    /**
     * A null member clears the stored type, which keeps the manage icon hidden.
     */
    private fun onTargetTypeLoaded(member: TeamMember?) {
        userType = member?.type
        refreshMemberType()
    }

    private fun onSelfTypeLoaded(member: TeamMember?) {
        selfType = member?.type
        refreshMemberType()
    }

    private fun initClickEvents() {
        binding?.avatarIv?.setOnViewClick {
            // Other viewers get no reaction when they tap the avatar; selfType is null until its
            // lookup returns, so early taps also do nothing.
            if (isSpecialMemberType(selfType)||isSelf){
                AppRouter.openUserDetailById(userId)
                dismiss()
            }
        }
        binding?.managerIv?.setOnViewClick {
            MsgCommActivity.startTeamManager(requireContext(),teamId,userId)
            dismiss()
        }
        binding?.atFrame?.setOnViewClick{
            // Passes the nickname from the arguments, not the one the server reply may have shown.
            getListener()?.onTwoTextsChanged(userId,nickname)
        }
        binding?.giftFrame?.setOnViewClick{
            getListener()?.onTextChanged(userId)
        }
    }
}
