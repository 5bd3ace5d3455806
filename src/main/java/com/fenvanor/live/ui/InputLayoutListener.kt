package com.fenvanor.live.ui

/**
 * 类  说  明: 输入布局监听器
 */
interface InputLayoutListener {
    fun onInputChanged(i: Int, t: RoomStateCallback?, z: Boolean)
    /**
     * Has an empty default, so implementers may skip it.
     */
    fun onInputResult(i: Int, s: String?) {}
    fun setInputVisible(z: Boolean)
    fun showHideInputLayout(isShow: Boolean, content: String? = null)
}
