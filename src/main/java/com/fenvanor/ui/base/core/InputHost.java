package com.fenvanor.ui.base.core;

/**
 * Marker for hosts that control the soft keyboard through {@link KeyboardUtils}.
 */
public interface InputHost {
}
