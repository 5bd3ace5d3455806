/*
 * Provides shared view-binding helpers: a single reusable no-op callback that is handed out for
 * any binding type, and a lookup of the one view placed inside an Activity's content frame that
 * fails fast when the frame is missing, empty or holds several children.
 */
package com.fenvanor.common.viewbindingdelegate.internal

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP
import androidx.viewbinding.ViewBinding

private val EMPTY_VB_CALLBACK: (ViewBinding) -> Unit = {}

@RestrictTo(LIBRARY_GROUP)
public fun <T : ViewBinding> emptyVbCallback(): (T) -> Unit = EMPTY_VB_CALLBACK

/** @return the only child of the content root View of this Activity
 */
@RestrictTo(LIBRARY_GROUP)
public fun Activity.findActivityContentChild(): View {
    val content = findViewById<ViewGroup>(android.R.id.content)
        ?: throw IllegalStateException("Activity has no content view")

    val childrenCount = content.childCount
    // Zero children or several children leave no single root to bind, so check throws
    // IllegalStateException in either case.
    check(childrenCount != 0) {
        "Content view has no children. Provide a root view explicitly"
    }

    check(childrenCount == 1) {
        "More than one child view found in the Activity content view"
    }
    return content.getChildAt(0)
}
