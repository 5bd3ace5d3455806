/*
 * ARouter provider contract for the messaging client. Token fetches and unread counts come back as
 * LiveData. One boolean flag decides whether a message listener is registered. Text messages are
 * sent to an account, and the badge count, logout and a saved-instance Bundle are handed to the
 * client.
 */
package com.fenvanor.common.router.services;

import android.os.Bundle;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.fenvanor.common.bean.MsgUnreadCount;
import com.fenvanor.common.bean.RespResult;
import com.fenvanor.common.message.NimMessageListener;

public interface INimService extends IProvider {
    void initNim();

    LiveData<RespResult<String>> fetchImToken(String accid, String name);

    LiveData<MsgUnreadCount> observeUnreadCount();

    void setMessageListener(NimMessageListener nimMessageListener, boolean register);

    void sendMessage(String toAccount, String message);

    void setBadgeCount(int msgCount);

    void logout();

    void handleNimIntent(Bundle savedInstanceState);
}
