/*
 * Shows a bottom dialog where the user picks an avatar, types a team name and chooses public or
 * private, then asks TeamViewModel to create the group. initView binds the layout and initData
 * wires every click and text listener, so initData depends on the binding already existing. The
 * avatar picker fills groupAvatar, and the text watcher and picker together decide the create
 * button's background. The create button runs its checks, shows a loading dialog and observes the
 * view model's result to close the dialog. While the fragment exists it is registered on EventBus,
 * and a user-info refresh event triggers a reload through the login service.
 */
package com.fenvanor.chat.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.R
import com.fenvanor.chat.databinding.ChatDialogCreateTeamLayoutBinding
import com.fenvanor.chat.group.fragment.viewmodel.TeamViewModel
import com.fenvanor.common.bean.FenvanorUserInfo
import com.fenvanor.common.bean.UserInfoRefresh
import com.fenvanor.common.dialog.MomentsPictureSelectDf
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.toast.ToastUtils
import com.fenvanor.ui.base.dialog.BaseDialogFragment
import com.fenvanor.ui.base.dialog.LoadingDialog
import com.fenvanor.ui.dialog.MyCommonDialog
import com.fenvanor.ui.image.ImageLoader
import com.fenvanor.ui.setOnViewClick
import com.luck.picture.lib.entity.LocalMedia
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CreateTeamDialogFragment : BaseDialogFragment() {

    /**
     * Stays null until initView binds it; every access here uses a safe call, so code that runs
     * before then does nothing.
     */
    private var binding: ChatDialogCreateTeamLayoutBinding? = null

    /**
     * Set just before createGroup and cleared in the result observer, so repeated taps on the
     * create button are ignored while a request is pending.
     */
    private var isSubmitting: Boolean = false
    private var teamViewModel: TeamViewModel? = null
    /**
     * Defaults to public, matching initView preselecting unlockLl; it is sent to createGroup
     * negated, so private means true.
     */
    private var isPublicTeam: Boolean = true
    /**
     * When false, the create button opens the VIP page instead of creating; updateVipIcon(true)
     * removes the VIP drawable from the button.
     */
    private var allowFreeCreate: Boolean = true
    /**
     * Holds the first path from the avatar picker and stays null until one is picked; creation is
     * refused while it is empty.
     */
    private var groupAvatar: String? = null
    override fun getLayoutResId(): Int {
        return R.layout.chat_dialog_create_team_layout
    }

    override fun applyDialogStyle() {
        setStyle(STYLE_NO_FRAME, com.fenvanor.ui.R.style.CommonEditDialogStyle)
    }
    private var loadingDialog: LoadingDialog? = null
    /**
     * Creates a dialog only when none exists, so repeated calls don't stack dialogs;
     * hideLoadingDialog nulls the field so the next call builds a new one.
     */
    private fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(requireContext())
            loadingDialog?.setCancelable(true)
            loadingDialog?.show()
        }
    }

    /**
     * Both branches set all six views, so the two rows depend only on isPublicTeam and calling
     * this again changes nothing.
     */
    private fun updateTypeSelection() {
        if (isPublicTeam) {
            // 公开
            binding?.unlockIv?.setImageResource(R.drawable.chat_icon_unlock)
            binding?.unlockTv?.isSelected = true

            binding?.unlockLl?.isSelected = true
            binding?.lockLl?.isSelected = false
            binding?.lockIv?.setImageResource(R.drawable.chat_icon_lock)
            binding?.lockTv?.isSelected = false
        } else {
            // 私密
            binding?.unlockIv?.setImageResource(R.drawable.chat_icon_unlock_normal)
            binding?.unlockTv?.isSelected = false
            binding?.unlockLl?.isSelected = false

            binding?.lockLl?.isSelected = true
            binding?.lockIv?.setImageResource(R.drawable.chat_icon_lock_selected)
            binding?.lockTv?.isSelected = true
        }
    }


    /**
     * The rows and the disabled button background are painted before any listener is set, so the
     * first frame matches the defaults; the view model is scoped to this fragment.
     */
    override fun initData() {
        updateTypeSelection()
        updateCreateButton(false)
        teamViewModel = ViewModelProvider(this).get(TeamViewModel::class.java)

        binding?.lockLl?.let { view ->
            view.setOnViewClick {

                // Only a change of type repaints; tapping the already selected row does nothing.
                if (isPublicTeam) {
                    isPublicTeam = false
                    updateTypeSelection()
                }
            }
        }
        binding?.unlockLl?.let { view ->
            view.setOnViewClick {
                if (!isPublicTeam) {
                    isPublicTeam = true
                    updateTypeSelection()
                }
            }

        }
        binding?.createTv?.let { view ->
            view.setOnViewClick {
                // Checks run in order: avatar, pending request, free creation, then name; with no
                // avatar only the avatar toast appears, whatever the name.
                if (TextUtils.isEmpty(groupAvatar)) {
                    ToastUtils.showToast(getString(R.string.chat_need_group_avatar))
                    return@setOnViewClick
                }
                // A null text falls to the elvis branch at the end, which shows the same "need
                // name" toast as an empty name.
                binding?.edt?.text?.toString()?.trim()?.let {
                    if (isSubmitting) {
                        return@setOnViewClick
                    }

                    // This comes before the empty-name check, so a user without free creation is
                    // sent to the VIP page even with a blank name.
                    if (!allowFreeCreate) {
                        // 跳转购买vip页面
                        AppRouter.openGroupVip()
                        return@setOnViewClick
                    }
                    if (it.isEmpty()) {
                        ToastUtils.showToast(getString(R.string.chat_need_group_name))
                        return@setOnViewClick
                    }
                    // Loading and the flag are set before the request, so a second tap returns at
                    // the isSubmitting check.
                    showLoading()
                    isSubmitting = true
                    teamViewModel?.createGroup(
                        it,
                        groupAvatar,
                        !isPublicTeam
                    )
                        ?.observe(
                            this
                        ) {
                            LogUtils.verbose("==>${it.data}  ${it.mIsSuccess}")

                            // Flag and loading are cleared for both success and failure; only
                            // success closes this dialog and shows the under-review notice.
                            isSubmitting = false

                            hideLoadingDialog()
                            if (it.mIsSuccess) {
                                dismiss()

                                MyCommonDialog(requireActivity())
                                    .build()
                                    .setTitle(getString(R.string.chat_create_team_success_title))
                                    .setMessage(getString(R.string.chat_under_review))
                                    .setTitleIcon(R.drawable.ui_icon_success)
                                    .setNegButtonHidden(true)
                                    .setPosButton(getString(R.string.chat_i_know_l), { view ->

                                    }).show()
                            }

                        }
                } ?: ToastUtils.showToast(getString(R.string.chat_need_group_name))

            }
        }
        binding?.avatarEdtIv?.let { view ->
            view.setOnViewClick {
                showAvatarPicker()
            }
        }
        binding?.avatarIv?.let { view ->
            view.setOnViewClick {
                showAvatarPicker()
            }
        }
        binding?.closeIv?.let { view ->
            view.setOnViewClick {
                dismiss()
            }
        }

        initEvents()
    }

    /**
     * 选择头像
     */
    private fun showAvatarPicker() {
        // The picker is shown as a child of this fragment, through childFragmentManager.
        val df = MomentsPictureSelectDf()
        df.setListener(object : MomentsPictureSelectDf.PictureSelectListener {
            override fun onMediaSelected(mediaList: MutableList<LocalMedia>) {

            }

            override fun onPathsSelected(path: MutableList<String>?) {
                // The callback can arrive while this fragment is being removed; returning early
                // keeps the binding and context from being used then.
                if (isRemoving || isDetached || isMarkedDestroyed()) return
                if (path == null || path.isEmpty()) return

                groupAvatar = path[0]
                // A picked avatar only ever enables the button, and only if a trimmed name is
                // already present; it never disables it.
                val trim = binding?.edt?.text?.trim()
                if (!TextUtils.isEmpty(trim)) {
                    updateCreateButton(true)
                }
                ImageLoader.loadImageIfNotEmpty(requireContext(), groupAvatar, binding!!.avatarIv)
            }

        })
        df.show(childFragmentManager, "MomentsPictureSelectDf")
    }

    /**
     * Creates the binding that the rest of the class reads, and shows the default team image until
     * an avatar is picked.
     */
    override fun initView(rootView: View) {
        binding = ChatDialogCreateTeamLayoutBinding.bind(rootView)
        binding?.unlockLl?.isSelected = true

        binding?.avatarIv?.setImageResource(R.drawable.chat_icon_team_default)


    }

    /**
     * With isOpenVip true the button is deselected and its drawables cleared; otherwise it is
     * selected and shows the VIP icon at its start.
     */
    private fun updateVipIcon(isOpenVip: Boolean) {
        binding?.createTv?.let {
            if (isOpenVip) {
                it.isSelected = false
                it.setCompoundDrawables(null, null, null, null)
            } else {
                it.isSelected = true
                it.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.chat_icon_create_team_vip,
                    0,
                    0,
                    0
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDestroy keeps the subscriber active for the
        // fragment's whole lifetime, not just while visible.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Public as EventBus requires; on each UserInfoRefresh it asks the login service to reload
     * user info.
     */
    @Subscribe
    fun changeUserInfoUi(userInfo: UserInfoRefresh) {

        LogUtils.verbose("changeUserInfoUi")
        AppRouter.getLoginService().refreshUserInfo()
    }

    private fun updateUserInfo(fenvanorUserInfo: FenvanorUserInfo) {
    }

    private fun initEvents() {
        updateVipIcon(allowFreeCreate)
        AppRouter.getLoginService().getUserInfo()?.let { info ->
            updateUserInfo(info)
        }

        // Tied to this fragment's lifecycle, so updates stop once it is destroyed.
        AppRouter.getLoginService().observeUserInfo().observe(this) { updateUserInfo(it) }


        binding?.edt?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Uses the trimmed length: "  " gives 0, hiding the clear icon and disabling the
            // button; "abc" with an avatar enables it; "abc" without one returns leaving the
            // background unchanged.
            override fun afterTextChanged(s: Editable?) {
                // 处理文本更改后的逻辑
                val length = s?.trim()?.length ?: 0
                binding?.edtClearIv?.visibility = if (length == 0) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                // 头像和名称都有时才启用创建按钮
                if (TextUtils.isEmpty(groupAvatar).not() && length > 0) {
                    updateCreateButton(true)
                    return
                }

                if (length > 0) {

                    return
                }

                updateCreateButton(false)


            }
        })
        binding?.edtClearIv?.let { view ->
            view.setOnViewClick {
                // Clearing the text runs afterTextChanged with length 0, which hides this icon and
                // disables the button.
                binding?.edt?.setText("")
            }
        }

    }

    /**
     * Changes only the background; the create click still runs and does its own checks.
     */
    private fun updateCreateButton(isSelected: Boolean) {
        binding?.createTv?.let {
            it.setBackgroundResource(
                if (isSelected) R.drawable.chat_shape_create_team_bg
                else R.drawable.chat_shape_create_team_disable_bg
            )
        }

    }

    /**
     * 隐藏loading
     */
    private fun hideLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun isBottomStyle(): Boolean {
        return true
    }

    override fun onStart() {
        super.onStart()
        applyDialogSize(1.0f, 0.0f)
    }

    companion object Factory {
        /**
         * Attaches an empty Bundle; no code here reads any arguments from it.
         */
        fun newInstance(): CreateTeamDialogFragment {
            val d = CreateTeamDialogFragment()
            val args = Bundle()
            d.arguments = args
            return d
        }
    }
}
