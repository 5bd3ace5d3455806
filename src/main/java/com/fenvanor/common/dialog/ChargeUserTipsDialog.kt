/*
 * Shows a fixed charge-user tips layout. Its close icon and OK text both simply dismiss it, and it
 * loads no data. Like the other dialogs here, it is sized in onStart to 85% width.
 */
package com.fenvanor.common.dialog

import android.view.View
import com.fenvanor.config.R
import com.fenvanor.ui.base.dialog.BaseDialogFragment
import com.fenvanor.ui.setOnViewClick

class ChargeUserTipsDialog : BaseDialogFragment() {

    companion object {}

    override fun getLayoutResId() = R.layout.comm_dialog_charge_user_tips

    override fun initView(view: View) {
        view.findViewById<View>(R.id.comm_charge_user_close_iv)?.setOnViewClick {
            dismiss()
        }
        view.findViewById<View>(R.id.comm_charge_user_ok_tv)?.setOnViewClick { dismiss() }
    }

    override fun initData() {

    }

    override fun onStart() {
        super.onStart()
        applyDialogSize(0.85F, 0F)
    }
}
