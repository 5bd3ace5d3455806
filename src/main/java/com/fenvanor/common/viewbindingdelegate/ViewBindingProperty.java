package com.fenvanor.common.viewbindingdelegate;

import androidx.viewbinding.ViewBinding;

import kotlin.s.a;

/**
 * 委托属性
 */
public interface ViewBindingProperty<R, T extends ViewBinding> extends a<R, T> {
}
