/*
 * Builds ViewBinding delegates for fragments. fragmentViewBindingFor picks
 * DialogFragmentViewBindingProperty for a DialogFragment and FragmentViewBindingProperty for any
 * other fragment, and in both cases it passes true for checkWindow.
 */
package com.fenvanor.common.viewbindingdelegate

import androidx.annotation.RestrictTo
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun <F : Fragment, T : ViewBinding> fragmentViewBinding(
    onViewDestroyed: (T) -> Unit,
    viewBinder: (F) -> T,
    checkWindow: Boolean = true
): ViewBindingProperty<F, T> =
    DialogFragmentViewBindingProperty(checkWindow, viewBinder, onViewDestroyed)

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun <F : Fragment, T : ViewBinding> fragmentViewBindingWithFlag(
    onViewDestroyed: (T) -> Unit,
    viewBinder: (F) -> T,
    checkWindow: Boolean = true
): ViewBindingProperty<F, T> =
    FragmentViewBindingProperty(checkWindow, viewBinder, onViewDestroyed)

inline fun <F : Fragment, T : ViewBinding> Fragment.fragmentViewBindingFor(
    noinline viewBinder: (F) -> T,
    noinline onViewDestroyed: (T) -> Unit
): ViewBindingProperty<F, T> {
    // The check runs on the fragment that receives the call, and each branch passes true for
    // checkWindow.
    return if (this is DialogFragment) {
        fragmentViewBinding(onViewDestroyed, viewBinder, true)
    } else {
        fragmentViewBindingWithFlag(onViewDestroyed, viewBinder, true)
    }
}
