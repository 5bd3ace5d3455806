/*
 * Callback contract receiving a Context on attach, resume, pause and a boolean state change.
 */
package com.fenvanor.common;

import android.content.Context;

public interface AppContextHook {
  void onAttach(Context context);
  void onResume(Context context);
  void onPause(Context context);
  void onStateChanged(Context context, boolean state);
}
