package com.fenvanor.common.viewbindingdelegate

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.fenvanor.common.viewbindingdelegate.internal.emptyVbCallback

/** Binds the fragment's view with the given binding factory (e.g. `XBinding::bind`). */
fun <T : ViewBinding> Fragment.viewBindingFragment(vbFactory: (View) -> T): ViewBindingProperty<Fragment, T> =
    fragmentViewBindingFor({ fragment: Fragment -> vbFactory(fragment.requireView()) }, emptyVbCallback())

/** As viewBindingFragment, and runs onDestroyViewBlock with the binding when the view is destroyed. */
fun <T : ViewBinding> Fragment.viewBindingFragmentWithCallbacks(
    vbFactory: (View) -> T,
    onDestroyViewBlock: (T) -> Unit
): ViewBindingProperty<Fragment, T> =
    fragmentViewBindingFor({ fragment: Fragment -> vbFactory(fragment.requireView()) }, onDestroyViewBlock)
