/*
 * Permission callback tied to an InputPanel: denials go to the shared PermissionCallbacks.onDenied
 * handler, and grants pass the permission list and all-granted flag to
 * InputPanel.onAudioPermissionResultOf.
 */
package com.fenvanor.chat.session.module.input;

import lib.permission.callback.PermissionCallback;
import lib.permission.callback.PermissionCallbacks;

import java.util.List;

public final class InputPanelListener implements PermissionCallback {
  public final InputPanel panel;

  public InputPanelListener(InputPanel inputPanel) {
    this.panel = inputPanel;
  }

  @Override
  public void onDenied(List list, boolean never) {
    PermissionCallbacks.onDenied(this, list, never);
  }

  @Override
  public final void onGranted(List list, boolean all) {
    InputPanel.onAudioPermissionResultOf(panel, list, all);
  }
}
