/*
 * A bottom dialog that lets the user start a call of type 2 or type 3 with one user, or cancel.
 * newInstance packs the user id and an optional TriggerScene into arguments, and readArguments
 * reads them back. initData wires debounced buttons to requestPermissionsAndCall. That method
 * works out the permissions the call type needs and, once they are granted, sends the request
 * through the call service with the stored scene and closes the dialog. Permission results arrive
 * asynchronously, so each callback first checks that the fragment is still present.
 */
package com.fenvanor.call.dialog

import android.Manifest
import android.os.Bundle
import android.view.View
import com.fenvanor.base.log.LogUtils
import com.fenvanor.chat.R
import com.fenvanor.chat.databinding.ChatDialogCallLayoutBinding
import com.fenvanor.common.ActivityStackManager
import com.fenvanor.common.bean.TriggerScene
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.common.prefs.AppSettingsUtils
import com.fenvanor.ui.base.dialog.BaseDialogFragment
import com.fenvanor.ui.click.DebouncedClickListener
import com.fenvanor.ui.dialog.MyCommonDialog
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

class CallDialogFragment : BaseDialogFragment() {

    companion object {
        fun newInstance(toUserId: String, scene: TriggerScene?): CallDialogFragment {
            val args = Bundle().apply {
                putString("user_id", toUserId)
                // The scene is stored only when it is non-null, and readArguments checks
                // containsKey, so an absent scene stays null.
                if (scene != null) putSerializable("scene", scene)
            }
            return CallDialogFragment().also { it.arguments = args }
        }
    }

    private var binding: ChatDialogCallLayoutBinding? = null
    private var userId: String? = null
    private var scene: TriggerScene? = null

    /**
     * 请求通话所需权限，然后发起通话请求
     */
    private fun requestPermissionsAndCall(toUserId: String, callType: Int) {
        // 通话类型 3（视频）请求摄像头+麦克风，其他只需麦克风
        val permissions = when (callType) {
            3 -> arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            else -> arrayOf(Manifest.permission.RECORD_AUDIO)
        }
        // When isGranted is true the call goes out at once and the dialog closes, skipping the request
        // chain below.
        if (XXPermissions.isGranted(requireContext(), *permissions)) {
            AppRouter.getCallService().sendCallRequest(toUserId, callType, scene)
            dismiss()
            return
        }
        // XXPermissions shows the system prompt and reports back through the callback, possibly
        // after this fragment is gone.
        XXPermissions.with(this)
            .permission(*permissions)
            .request(object : OnPermissionCallback {
                override fun onDenied(permissions: List<String?>?, neverAsk: Boolean) {
                    super.onDenied(permissions, neverAsk)
                    // Returns before requireActivity or getString run, since both throw once the
                    // fragment is detached.
                    if (isFragmentGone()) return
                    LogUtils.log("onDenied===" + neverAsk)
                    // Only a permanent denial shows the dialog that leads to app settings, and
                    // this dialog stays open behind it; an ordinary denial just closes this
                    // dialog.
                    if (!permissions.isNullOrEmpty() && XXPermissions.isPermanentDenied(requireActivity(), permissions)) {
                        MyCommonDialog(requireActivity())
                            .build()
                            .setTitleIcon(R.drawable.ui_icon_com_tip)
                            .hideTitle()
                            .setNegButtonHidden(true)
                            .setMessage(getString(R.string.chat_call_permission_denied))
                            .setPosButton(getString(R.string.chat_to_settings)) {
                                // Resolves the top activity when the button is clicked, not this
                                // fragment's activity; if there is none, or it is finishing or
                                // destroyed, nothing opens.
                                val topActivity = ActivityStackManager.getInstance()?.getTopFragmentActivity() ?: return@setPosButton
                                if (!topActivity.isFinishing && !topActivity.isDestroyed) {
                                    AppSettingsUtils.openAppSettings(topActivity)
                                }
                            }
                            .show()
                    } else {
                        LogUtils.log("onDenied dismiss===" + neverAsk)
                        dismiss()
                    }
                }

                override fun onGranted(permissions: List<String?>?, allGranted: Boolean) {
                    if (isFragmentGone()) return
                    // A partial grant does nothing here and leaves the dialog open; denials are
                    // handled in onDenied.
                    if (allGranted) {
                        AppRouter.getCallService().sendCallRequest(toUserId, callType, scene)
                        dismiss()
                    }
                }
            })
    }

    /**
     * Combines the platform removing and detached flags with the base class's destroyed flag; the
     * permission callbacks use it to avoid touching a gone fragment.
     */
    private fun isFragmentGone(): Boolean {
        return isRemoving || isDetached || isMarkedDestroyed()
    }

    override fun isBottomStyle(): Boolean = true

    override fun getLayoutResId(): Int = R.layout.chat_dialog_call_layout

    override fun readArguments(args: Bundle) {
        super.readArguments(args)
        if (args.containsKey("scene")) {
            val s = args.getSerializable("scene")
            // as? yields null for a value of another type, so scene stays null instead of
            // throwing.
            scene = s as? TriggerScene
        }
        userId = args.getString("user_id")
    }

    override fun initData() {
        binding?.chatCallVoiceTv?.setOnClickListener(object : DebouncedClickListener() {
            override fun onClickEvent(view: View) {
                // A missing user id closes the dialog instead of starting a call.
                userId?.let {
                    // Type 2 falls to the else branch, so only RECORD_AUDIO is requested.
                    requestPermissionsAndCall(it, 2)
                } ?: dismiss()
            }
        })
        binding?.chatCallVideoTv?.setOnClickListener(object : DebouncedClickListener() {
            override fun onClickEvent(view: View) {
                userId?.let {
                    // Type 3 requests both CAMERA and RECORD_AUDIO before the call is sent.
                    requestPermissionsAndCall(it, 3)
                } ?: dismiss()
            }
        })
        binding?.chatCallCancelTv?.setOnClickListener(object : DebouncedClickListener() {
            override fun onClickEvent(view: View) {
                dismiss()
            }
        })
    }

    override fun initView(view: View) {
        // initData reaches the buttons through binding with ?., so a null binding leaves them
        // without listeners.
        binding = ChatDialogCallLayoutBinding.bind(view)
    }

    override fun onStart() {
        super.onStart()
        applyDialogSize(1f, 0f)
    }
}
