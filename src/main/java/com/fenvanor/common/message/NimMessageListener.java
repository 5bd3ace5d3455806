/*
 * Single-method callback that is handed one NimMessage per call.
 */
package com.fenvanor.common.message;

import com.fenvanor.common.bean.NimMessage;

public interface NimMessageListener {
    void onMessage(NimMessage message);
}
