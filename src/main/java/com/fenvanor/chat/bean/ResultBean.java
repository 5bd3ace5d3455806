package com.fenvanor.chat.bean;

/** The translation service's reply body: code, message and data.result.trans_result. */
public class ResultBean {
    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }
}
