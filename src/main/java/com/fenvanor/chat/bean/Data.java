package com.fenvanor.chat.bean;

/** data of a translation reply. */
public class Data {
    private Result result;

    public Result getResult() {
        return result;
    }
}
