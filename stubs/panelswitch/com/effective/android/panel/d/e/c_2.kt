// Stand-in for PanelSwitchHelper's OnPanelChangeListener (obfuscated names).
package com.effective.android.panel.d.e

import com.effective.android.panel.view.panel.a

interface c_2 {
    /** onPanel */
    fun b(panelView: a?)

    /** onNone: neither keyboard nor panel is shown */
    fun d()

    /** onPanelSizeChange */
    fun e(panelView: a?, portrait: Boolean, oldWidth: Int, oldHeight: Int, width: Int, height: Int)

    /** onKeyboard */
    fun f()
}
