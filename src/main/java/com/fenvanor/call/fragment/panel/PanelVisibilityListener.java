/*
 * Single callback telling a listener whether a panel is now shown or hidden.
 */
package com.fenvanor.call.fragment.panel;

public interface PanelVisibilityListener {
  void onVisibilityChanged(boolean visible);
}
