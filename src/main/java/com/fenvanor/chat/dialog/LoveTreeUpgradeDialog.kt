/*
 * Shows a level-up notice whose only button closes it. Nothing is passed in, so it has no factory
 * or settable fields, and the binding is released when the view is destroyed.
 */
package com.fenvanor.chat.dialog

import android.view.View
import com.fenvanor.chat.R
import com.fenvanor.chat.databinding.ChatDialogLoveTreeUpgradeBinding
import com.fenvanor.ui.base.dialog.BaseDialogFragment
import com.fenvanor.ui.setOnViewClick

class LoveTreeUpgradeDialog: BaseDialogFragment() {
    companion object {
    }

    override fun getLayoutResId(): Int = R.layout.chat_dialog_love_tree_upgrade
    private var binding: ChatDialogLoveTreeUpgradeBinding? = null

    override fun initView(view: View) {
        binding = ChatDialogLoveTreeUpgradeBinding.bind(view)
    }

    override fun initData() {
        // The label is always LV2, and no caller input changes it.
        binding?.levelTv?.text = "LV2"
        binding?.okTv?.setOnViewClick {
            dismiss()
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        applyDialogSize(1.0f, 1.0f)
    }

}
