// Stand-in for PanelSwitchHelper's IPanelView (type only).
package com.effective.android.panel.view.panel

interface IPanelView
