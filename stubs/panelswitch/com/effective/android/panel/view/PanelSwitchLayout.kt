// Stand-in for PanelSwitchHelper's PanelSwitchLayout (the layout holding content and panels): a plain LinearLayout.
package com.effective.android.panel.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class PanelSwitchLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
