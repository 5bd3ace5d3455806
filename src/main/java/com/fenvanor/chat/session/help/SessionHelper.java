package com.fenvanor.chat.session.help;

import androidx.lifecycle.LiveData;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Send-side moderation: isMsgBlockedOutgoing tells whether a sent message was blocked,
 * saveAndCheckMessage checks a message before it is sent, getLocalStateLiveData publishes a Boolean
 * as LiveData once the locally kept states are restored.
 */
public interface SessionHelper {
  boolean isMsgBlockedOutgoing(IMMessage imMessage);

  LiveData<Boolean> getLocalStateLiveData();

  void saveAndCheckMessage(IMMessage imMessage, boolean isResend, String checkExtra);

  void resetDetectionState();
}
