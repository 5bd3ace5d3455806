/*
 * Callbacks for an input layout that report per-position input changes and results, and show or
 * hide the layout with optional content.
 */
package com.fenvanor.live.ui

/**
 * 类  说  明: 输入布局监听器
 */
interface InputLayoutListener {
    fun onInputChanged(position: Int, callback: RoomStateCallback?, isAdd: Boolean)
    fun onInputResult(position: Int, roomId: String?) {}
    fun setInputVisible(visible: Boolean)
    fun showHideInputLayout(isShow: Boolean, content: String? = null)
}
