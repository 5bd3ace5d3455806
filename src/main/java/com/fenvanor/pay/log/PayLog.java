package com.fenvanor.pay.log;

import android.util.Log;

/**
 * 支付日志类
 */
public class PayLog {

    private static boolean enabled = false;
    private static String tag = "PayControlLog";

    /**
     * 打印错误日志
     * @param message 日志信息
     */
    public static void error(String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }

    /**
     * 设置是否开启日志
     * @param value true 开启 false 关闭
     */
    public static void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * 设置对应的tag标签
     * @param suffix tag内容
     */
    public static void setTag(String suffix) {
        // The tag is rebuilt from the fixed prefix on each call, so setTag("x") gives
        // "PayControlLog-x" and repeated calls never stack.
        PayLog.tag = "PayControlLog"+"-"+suffix;
    }
}
