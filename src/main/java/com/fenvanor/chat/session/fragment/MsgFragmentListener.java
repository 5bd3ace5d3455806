/*
 * Permission callback tied to a MsgFragment: denials go to the shared PermissionCallbacks.onDenied
 * handler, and grants pass the permission list and all-granted flag to
 * MsgFragment.onMessagesReceived.
 */
package com.fenvanor.chat.session.fragment;

import lib.permission.callback.PermissionCallback;
import lib.permission.callback.PermissionCallbacks;

import java.util.List;

public final class MsgFragmentListener implements PermissionCallback {
  public final MsgFragment fragment;

  public MsgFragmentListener(MsgFragment msgFragment) {
    this.fragment = msgFragment;
  }

  @Override
  public void onDenied(List list, boolean never) {
    PermissionCallbacks.onDenied(this, list, never);
  }

  @Override
  public final void onGranted(List list, boolean all) {
    MsgFragment.onMessagesReceived(fragment, list, all);
  }
}
