// Stand-in for PanelSwitchHelper's OnPanelChangeListener.
package com.effective.android.panel.interfaces.listener

import com.effective.android.panel.view.panel.IPanelView

interface OnPanelChangeListener {
    fun onPanel(panelView: IPanelView?)

    /** Neither keyboard nor panel is shown. */
    fun onNone()

    fun onPanelSizeChange(panelView: IPanelView?, portrait: Boolean, oldWidth: Int, oldHeight: Int, width: Int, height: Int)

    fun onKeyboard()
}
