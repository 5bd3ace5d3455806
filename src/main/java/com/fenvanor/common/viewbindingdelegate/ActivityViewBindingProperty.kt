/*
 * A ViewBinding delegate for activities that uses the activity itself as its lifecycle owner.
 */
package com.fenvanor.common.viewbindingdelegate

import androidx.activity.ComponentActivity
import androidx.annotation.RestrictTo
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

@RestrictTo(RestrictTo.Scope.LIBRARY)
class ActivityViewBindingProperty<A : ComponentActivity, T : ViewBinding>(
    onViewDestroyed: (T) -> Unit,
    private val checkWindow: Boolean = true,
    viewBinder: (A) -> T
) : LifecycleViewBindingProperty<A, T>(viewBinder, onViewDestroyed) {

    override fun getLifecycleOwner(thisRef: A): LifecycleOwner = thisRef

    /**
     * This is true only when checkWindow is set and the activity already has a window; passing
     * false for checkWindow makes it always false.
     */
    override fun isWindowReady(thisRef: A) = checkWindow && thisRef.window != null
}
