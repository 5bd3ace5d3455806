// Stand-in for PanelSwitchHelper (obfuscated names): tracks the soft keyboard of an activity, shows/hides it and reports the changes.
package com.effective.android.panel

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.effective.android.panel.d.e.c_2

class b_2 private constructor(
    private val activity: Activity,
    private val listeners: List<c_2>,
    private val measurers: List<ScrollMeasurer>
) {
    private var keyboardShown = false

    /** Builder: PanelSwitchHelper.Builder(activity). */
    class a(private val activity: Activity) {
        private val listeners = ArrayList<c_2>()
        private val measurers = ArrayList<ScrollMeasurer>()

        /** addPanelChangeListener */
        fun c(listener: c_2): a = apply { listeners.add(listener) }

        /** addContentScrollMeasurer */
        fun b(block: ScrollMeasurer.() -> Unit): a = apply { measurers.add(ScrollMeasurer().apply(block)) }

        /** build */
        fun e(): b_2 = b_2(activity, listeners, measurers).also { it.watchKeyboard() }
    }

    /** How far the view with id d() moves when the keyboard shows: c(keyboard height). */
    class ScrollMeasurer {
        internal var distance: (Int) -> Int = { it }
        internal var viewId: () -> Int = { View.NO_ID }

        fun c(block: (Int) -> Int) {
            distance = block
        }

        fun d(block: () -> Int) {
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
        listeners.forEach { it.f() }
        measurers.forEach { m ->
            activity.findViewById<View>(m.viewId())?.translationY = -m.distance(height).toFloat()
        }
    }

    private fun enterNone() {
        keyboardShown = false
        measurers.forEach { m -> activity.findViewById<View>(m.viewId())?.translationY = 0f }
        listeners.forEach { it.d() }
    }

    /** isKeyboardState */
    fun b(): Boolean = keyboardShown

    /** toKeyboardState: shows the soft keyboard for the focused view. */
    fun e() {
        val focus = activity.currentFocus
        if (focus != null) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT)
        }
        if (!keyboardShown) enterKeyboard(keyboardHeight())
    }

    /** resetState: hides the keyboard; returns whether it was shown. */
    fun a(): Boolean {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
        if (!keyboardShown) return false
        enterNone()
        return true
    }

    /** resetState */
    fun c() {
        a()
    }
}
