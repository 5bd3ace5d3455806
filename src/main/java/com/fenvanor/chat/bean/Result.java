package com.fenvanor.chat.bean;

/** data.result of a translation reply. */
public class Result {
    private TransResult trans_result;

    public TransResult getTrans_result() {
        return trans_result;
    }
}
