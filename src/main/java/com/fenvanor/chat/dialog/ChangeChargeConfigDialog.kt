/*
 * Shows the intimacy-upgrade dialog with the level appended as " LV<n>" in a highlight color. The
 * close button only dismisses the dialog, while the OK button dismisses it and calls
 * AppRouter.openMineCommType2. The view binding is set in initView, read by initData and cleared
 * in onDestroy. Any view missing from the binding is left without text or a click handler.
 */
package com.fenvanor.chat.dialog

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.fenvanor.chat.R
import com.fenvanor.chat.databinding.ChatDialogIntimacyUpgradeBinding
import com.fenvanor.common.navigation.AppRouter
import com.fenvanor.ui.base.dialog.BaseDialogFragment
import com.fenvanor.ui.setOnViewClick

class ChangeChargeConfigDialog : BaseDialogFragment() {
    private var binding: ChatDialogIntimacyUpgradeBinding? = null
    private var level = 0

    override fun getLayoutResId(): Int {
        return R.layout.chat_dialog_intimacy_upgrade
    }

    override fun initData() {
        val text = getString(R.string.chat_intimacy_upgrade) + " LV" + level
        val spannableString = SpannableString(text)
        val tag = " LV$level"
        // indexOf returns the first match: for level 3 the tag is " LV3", start is the label's
        // length and end is start plus 4, unless the label itself already contains " LV3".
        val start = text.indexOf(tag)
        val end = start + tag.length
        val colorSpan = ForegroundColorSpan(
            (ResourcesCompat.getColor(
                getResources(),
                R.color.color_F460B0,
                null
            ))
        )
        spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (binding?.upgradeTv != null) {
            binding?.upgradeTv?.setText(spannableString)
        }
        if (binding?.closeIv != null) {
            (binding?.closeIv ?: return).setOnViewClick({
                dismiss()
            })
        }
        if (binding?.okTv != null) {
            (binding?.okTv ?: return).setOnViewClick({
                dismiss()
                AppRouter.openMineCommType2()
            })
        }
    }

    /**
     * Must be called before initData runs; otherwise the dialog shows LV0.
     */
    fun setLevel(level: Int) {
        this.level = level
    }

    public override fun onStart() {
        super.onStart()
        applyDialogSize(0.85f, 0.0f)
    }

    override fun initView(view: View) {
        binding = ChatDialogIntimacyUpgradeBinding.bind(view)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    companion object {
        fun newInstance(): ChangeChargeConfigDialog {
            val args = Bundle()
            val fragment = ChangeChargeConfigDialog()
            fragment.setArguments(args)
            return fragment
        }
    }
}
