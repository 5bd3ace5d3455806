/*
 * Both callbacks default to no-ops, so implementers override only what they use.
 */
package com.fenvanor.common.plugin

import android.view.MotionEvent

interface GestureCallback {
    fun onSingleTap(event: MotionEvent) {}
    fun onMove(transX: Float, transY: Float) {}
}
