package com.fenvanor.common.viewbindingdelegate

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

/** Binding of a dialog fragment: one shown as a dialog lives as long as the fragment, otherwise as its view. */
class DialogFragmentViewBindingProperty<F : Fragment, T : ViewBinding>(
    private val checkWindow: Boolean,
    viewBinder: (F) -> T,
    onViewDestroyed: (T) -> Unit
) : LifecycleViewBindingProperty<F, T>(viewBinder, onViewDestroyed) {

    override fun getLifecycleOwner(thisRef: F): LifecycleOwner =
        if (thisRef is DialogFragment && thisRef.showsDialog) thisRef else thisRef.viewLifecycleOwner

    override fun isWindowReady(thisRef: F): Boolean =
        !checkWindow || (thisRef is DialogFragment && thisRef.showsDialog && thisRef.dialog?.window != null) || thisRef.view != null
}
