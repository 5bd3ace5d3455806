package com.fenvanor.common.viewbindingdelegate;

import androidx.viewbinding.ViewBinding;

import kotlin.properties.ReadOnlyProperty;

/**
 * 委托属性
 */
public interface ViewBindingProperty<R, T extends ViewBinding> extends ReadOnlyProperty<R, T> {
}
