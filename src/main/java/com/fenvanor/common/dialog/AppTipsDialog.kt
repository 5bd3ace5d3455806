/*
 * Builds a plain Dialog that lists rule labels as text rows and ties its lifetime to the hosting
 * activity. Callers must call build() first, because addRules() and show() act on the views and
 * dialog it creates and do nothing while those are null. The stored dialog is dropped when the
 * user dismisses it or when the activity is destroyed. Lifecycle cleanup is registered only when
 * the context is a FragmentActivity.
 */
package com.fenvanor.common.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.fenvanor.base.log.LogUtils
import com.fenvanor.common.bean.Rules
import com.fenvanor.config.R
import com.fenvanor.ui.util.DensityUtils

/**
 * App提醒弹窗
 */
class AppTipsDialog(private val context: Context) : DefaultLifecycleObserver,
    DialogInterface.OnDismissListener {

    private var dialog: Dialog? = null
    private var contentLayout: LinearLayout? = null

    init {
        // Any other kind of context gets no lifecycle observer, so onDestroy never runs and only
        // onDismiss clears the dialog.
        if (context is FragmentActivity) context.lifecycle.addObserver(this)
    }

    @SuppressLint("InflateParams")
    fun build(): AppTipsDialog {

        // The layout is inflated with no parent, so its root size is set in code below to 85% of
        // the screen width; for example, a 1080px-wide screen gives 918px.
        val layoutView =
            LayoutInflater.from(context).inflate(R.layout.comm_dialog_tips_layout, null)
        val rootLayout = layoutView.findViewById<View>(R.id.comm_dialog_tips_root_fl)
        contentLayout = layoutView.findViewById(R.id.comm_dialog_tips_content_ll)
        // Calling build() again creates a new Dialog and content layout and replaces both stored
        // references.
        dialog = Dialog(context, R.style.AlphaDialogStyle)
        // contentView
        dialog?.setContentView(layoutView)
        // onDismiss
        dialog?.setOnDismissListener(this)
        // 设置大小
        rootLayout?.layoutParams = FrameLayout.LayoutParams(
            (DensityUtils.getScreenWidth(context) * 0.85).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        return this
    }


    fun show() {
        dialog?.show()
    }

    /**
     * Each call appends one row per rule after any rows already present. An empty list adds
     * nothing, and before build() the call has no effect.
     */
    fun addRules(rules: List<Rules>) {
        contentLayout?.apply {
            rules.forEach { rule ->
                LayoutInflater.from(this@AppTipsDialog.context).inflate(
                    R.layout.comm_item_text_layout,
                    this,
                    false
                )?.also {
                    // The root of the item layout is expected to be the TextView itself, since the
                    // view is cast directly rather than searched.
                    val textView = it as? TextView
                    textView?.text = rule.label
                    this.addView(textView)
                }
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Removing the observer here means later lifecycle events of this owner no longer reach
        // this dialog.
        owner.lifecycle.removeObserver(this)
        // Dismissing can also lead to onDismiss, which clears the same references again.
        dialog?.dismiss()
        dialog = null
    }

    /**
     * Clearing the reference means a later show() does nothing until build() is called again.
     */
    override fun onDismiss(dialogInterface: DialogInterface?) {
        LogUtils.verbose("onDismiss==========>")
        // LifecycleObserver
        if (context is FragmentActivity) context.lifecycle.removeObserver(this)
        // gc
        dialog = null
    }
}
