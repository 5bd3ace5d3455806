/*
 * Groups a message with a request id and btId; recycle clears all three references.
 */
package com.fenvanor.chat.bean;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MediaRequestBean {
    public IMMessage mIMMessage;
    public String requestId;
    public String btId;
    public MediaRequestBean(String requestId, IMMessage message, String btId) {
        this.requestId= requestId;
        this.mIMMessage= message;
        this.btId=btId;
    }

    /**
     * After this call, any later read of the fields gets null.
     */
    public void recycle() {
        mIMMessage = null;
        requestId=null;
        btId=null;
    }
}
