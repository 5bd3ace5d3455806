/*
 * Shows the phone-binding prompt. initView looks up the views and wires the binding button,
 * initData wires cancel and confirm and fills the reward text, and onStart sizes the dialog. Every
 * wired button only dismisses it.
 */
package com.fenvanor.common.dialog

import android.view.View
import android.widget.TextView
import com.fenvanor.config.R
import com.fenvanor.ui.base.dialog.BaseDialogFragment
import com.fenvanor.ui.setOnViewClick

/**
 * 绑定手机号弹窗
 */
class BindingPhoneDialogFragment : BaseDialogFragment() {

    companion object

    private var cancelText: TextView? = null
    private var confirmText: TextView? = null
    private var rewardText: TextView? = null

    override fun getLayoutResId() = R.layout.comm_dialog_binding_phone_layout

    override fun initView(view: View) {
        cancelText = view.findViewById(R.id.comm_d_bp_cancel_tv)
        confirmText = view.findViewById(R.id.comm_d_bp_confirm_tv)
        rewardText = view.findViewById(R.id.comm_d_bp_reward_tv)
        view.findViewById<View>(R.id.comm_d_bp_binding_tv)?.setOnViewClick {
            dismiss()
        }
    }

    override fun initData() {
        cancelText?.setOnViewClick {
            dismiss()
        }
        confirmText?.setOnViewClick {
            dismiss()
        }
        // The reward figure is fixed text and is not read from any data.
        rewardText?.text = "+11188"
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the size is applied again whenever the fragment becomes
        // visible.
        applyDialogSize(0.85F, 0F)
    }

}
