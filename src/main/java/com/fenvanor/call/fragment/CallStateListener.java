package com.fenvanor.call.fragment;

import android.view.View;

import com.fenvanor.common.bean.chat.bean.CallData;

public interface CallStateListener {

  void onCallStarted();

  void onCallRinging();

  void onCallTimeout();

  void onCallCancelled();

  void onCallConnected();

  void onCallPaused();

  void onMicStateChanged(boolean closed);

  void onCallDataUpdated(CallData data, long currUserId);

  void onCallFinished(boolean success, int type, int errorCode, View view, boolean calling);

  final class CallStateDefaults {

    /**
     * Each mask bit replaces one argument with its default: 1 sets success to false, 2 sets type to
     * 0, 4 sets errorCode to 0, 8 sets view to null, and 0x10 sets calling to false. For example,
     * mask 0x0C keeps success and type but passes errorCode 0 and view null. A non-null marker always
     * throws.
     */
    public static void onCallFinished(CallStateListener callStateListener, boolean success, int type, int errorCode, View view, boolean calling, int mask, Object marker) {
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onCallFinished");
      }
      callStateListener.onCallFinished((mask & 1) != 0 ? false : success, (mask & 2) != 0 ? 0 : type, (mask & 4) != 0 ? 0 : errorCode, (mask & 8) != 0 ? null : view, (mask & 0x10) != 0 ? false : calling);
    }
  }
}
