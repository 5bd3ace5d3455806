/*
 * Shows a bottom-style sheet that lists the caller's items in a RecyclerView with dividers and a
 * cancel button, and reports the type of a tapped item to the listener. Callers set items and
 * listener after newInstance() and before the view is created. Without items the dialog closes
 * itself at once. Both values are cleared in onDestroyView, so they must be set again before the
 * same instance is shown again.
 */
package com.fenvanor.common.dialog

import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenvanor.common.adapter.CommDialogFuncAdapter
import com.fenvanor.common.bean.DialogItemData
import com.fenvanor.config.R
import com.fenvanor.ui.base.dialog.BaseDialogFragment
import com.fenvanor.ui.click.ClickGuard
import com.fenvanor.ui.setOnViewClick
import com.fenvanor.ui.widget.VerticalDividerItemDecoration

/**
 * 通用的功能弹窗
 */
class CommFuncDialogFragment : BaseDialogFragment() {

    companion object {
        fun newInstance(): CommFuncDialogFragment {
            return CommFuncDialogFragment()
        }
    }

    private var recyclerView: RecyclerView? = null
    private var cancelText: TextView? = null
    var items: List<DialogItemData>? = null
    var listener: OnIndexSelectedListener? = null

    override fun isBottomStyle() = true

    override fun getLayoutResId() = R.layout.comm_dialog_func_layout

    override fun initView(view: View) {
        cancelText = view.findViewById(R.id.comm_dialog_func_cancel_tv)
        recyclerView = view.findViewById(R.id.comm_dialog_func_rv)
    }

    override fun initData() {
        val list = items
        // Null items leave nothing to show, so the dialog dismisses instead of opening empty; an
        // empty list is still shown.
        if (list == null) {
            dismiss()
            return
        }
        // adapter
        val adapter = CommDialogFuncAdapter(data = list.toMutableList())
        // attach
        recyclerView?.addItemDecoration(
            VerticalDividerItemDecoration(
                requireContext(),
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.comm_dialog_func_item_divide, null
                )
            )
        )
        recyclerView?.adapter = adapter

        // cancel
        cancelText?.setOnViewClick { dismiss() }
        // item click
        adapter.setOnItemClickListener { _, _, position ->
            if (ClickGuard.isFastClick()) return@setOnItemClickListener
            // Taps within the ClickGuard window are ignored. The position indexes the same list
            // the adapter was built from, so it matches the tapped row. A tap does not dismiss the
            // dialog, so closing it is left to the listener.
            val currentItem = list[position]
            listener?.onIndexSelected(currentItem.type)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        listener = null
        items = null
    }

    override fun onStart() {
        super.onStart()
        applyDialogSize(1f, 0f)
    }

}
