// Stand-in for PanelSwitchHelper: tracks the soft keyboard of an activity, shows/hides it and reports the changes.
package com.effective.android.panel

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.effective.android.panel.interfaces.listener.OnPanelChangeListener

/**
 * This stub only tracks the soft keyboard: listeners get onKeyboard and onNone but never onPanel
 * or onPanelSizeChange. The library's helper also switches between registered panels and reports
 * them.
 */
class PanelSwitchHelper private constructor(
    private val activity: Activity,
    private val listeners: List<OnPanelChangeListener>,
    private val measurers: List<ScrollMeasurer>
) {
    private var keyboardShown = false

    class Builder(private val activity: Activity) {
        private val listeners = ArrayList<OnPanelChangeListener>()
        private val measurers = ArrayList<ScrollMeasurer>()

        fun addPanelChangeListener(listener: OnPanelChangeListener): Builder = apply { listeners.add(listener) }

        fun addContentScrollMeasurer(block: ScrollMeasurer.() -> Unit): Builder = apply { measurers.add(ScrollMeasurer().apply(block)) }

        fun build(): PanelSwitchHelper = PanelSwitchHelper(activity, listeners, measurers).also { it.watchKeyboard() }
    }

    /** How far the view with id getScrollViewId moves when the keyboard shows: getScrollDistance(keyboard height). */
    class ScrollMeasurer {
        internal var distance: (Int) -> Int = { it }
        internal var viewId: () -> Int = { View.NO_ID }

        fun getScrollDistance(block: (Int) -> Int) {
            distance = block
        }

        fun getScrollViewId(block: () -> Int) {
            viewId = block
        }
    }

    private fun watchKeyboard() {
        val content = activity.findViewById<View>(android.R.id.content) ?: return
        ViewCompat.setOnApplyWindowInsetsListener(content) { v, insets ->
            val shown = insets.isVisible(WindowInsetsCompat.Type.ime())
            if (shown && !keyboardShown) enterKeyboard(insets.getInsets(WindowInsetsCompat.Type.ime()).bottom)
            else if (!shown && keyboardShown) enterNone()
            ViewCompat.onApplyWindowInsets(v, insets)
        }
    }

    private fun keyboardHeight(): Int {
        val insets = ViewCompat.getRootWindowInsets(activity.window.decorView) ?: return 0
        return insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
    }

    private fun enterKeyboard(height: Int) {
        keyboardShown = true
        listeners.forEach { it.onKeyboard() }
        measurers.forEach { m ->
            activity.findViewById<View>(m.viewId())?.translationY = -m.distance(height).toFloat()
        }
    }

    private fun enterNone() {
        keyboardShown = false
        measurers.forEach { m -> activity.findViewById<View>(m.viewId())?.translationY = 0f }
        listeners.forEach { it.onNone() }
    }

    fun isKeyboardState(): Boolean = keyboardShown

    /** Shows the soft keyboard for the focused view. */
    fun toKeyboardState() {
        val focus = activity.currentFocus
        if (focus != null) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT)
        }
        if (!keyboardShown) enterKeyboard(keyboardHeight())
    }

    /** Hides the keyboard; returns whether it was shown. */
    fun hookSystemBackByPanelSwitcher(): Boolean {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
        // Only the keyboard counts here, while the library's helper also returns true when it
        // closes an open panel.
        if (!keyboardShown) return false
        enterNone()
        return true
    }

    fun resetState() {
        hookSystemBackByPanelSwitcher()
    }
}
