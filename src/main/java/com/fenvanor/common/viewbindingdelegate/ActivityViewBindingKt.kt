/*
 * Gives a ComponentActivity a ViewBinding delegate that builds the binding with viewBinder and
 * passes onViewDestroyed along.
 */
package com.fenvanor.common.viewbindingdelegate

import androidx.activity.ComponentActivity
import androidx.viewbinding.ViewBinding

fun <A : ComponentActivity, T : ViewBinding> ComponentActivity.viewBinding(
    onViewDestroyed: (T) -> Unit,
    viewBinder: (A) -> T
) : ViewBindingProperty<A,T> = ActivityViewBindingProperty(onViewDestroyed, viewBinder = viewBinder)
