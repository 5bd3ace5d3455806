package com.fenvanor.chat.session.help;

import androidx.lifecycle.LiveData;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * canHandle picks the messages passed to handle. getState publishes a Boolean as LiveData.
 */
public interface SessionHelper {
  boolean canHandle(IMMessage imMessage);

  LiveData<Boolean> getState();

  void handle(IMMessage imMessage, boolean enabled, String str);

  void release();
}
