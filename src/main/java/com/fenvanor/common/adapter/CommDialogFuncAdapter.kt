/*
 * Binds DialogItemData entries into list rows whose root view is a TextView, showing either the
 * item's icon or its name, never both.
 */
package com.fenvanor.common.adapter

import android.widget.TextView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvanor.common.bean.DialogItemData
import com.fenvanor.config.R

class CommDialogFuncAdapter(
    @LayoutRes layoutResId: Int = R.layout.comm_dialog_func_item_layout,
    data: MutableList<DialogItemData>? = null
) : BaseQuickAdapter<DialogItemData, BaseViewHolder>(layoutResId, data) {
    override fun convert(
        holder: BaseViewHolder,
        item: DialogItemData
    ) {
        // Assumes the item layout's root is a TextView; any other root type throws
        // ClassCastException here.
        val tvFuncName = holder.itemView as TextView
        if (item.needShowIcon) {
            // Clearing the text leaves only the start drawable visible.
            tvFuncName.text = ""
            tvFuncName.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0)
        } else {
            // Removes any icon left over from a recycled row before the name is shown.
            tvFuncName.setCompoundDrawables(null, null, null, null)
            tvFuncName.text = item.name
        }
    }
}
