package com.fenvanor.common.viewbindingdelegate

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

/** Binding of a fragment's view, kept for the life of that view. */
class FragmentViewBindingProperty<F : Fragment, T : ViewBinding>(
    private val checkWindow: Boolean,
    viewBinder: (F) -> T,
    onViewDestroyed: (T) -> Unit
) : LifecycleViewBindingProperty<F, T>(viewBinder, onViewDestroyed) {

    override fun getLifecycleOwner(thisRef: F): LifecycleOwner = thisRef.viewLifecycleOwner

    override fun isWindowReady(thisRef: F): Boolean = !checkWindow || thisRef.view != null
}
