/*
 * Result codes are offsets below SUCCESS (0), giving -6, -1, -2, -3, -7 and -5; no constant uses
 * -4.
 */
package com.fenvanor.chat.bean;

public class MessageVerifyResult {

    /**
     * 审核成功
     */
    public static final int SUCCESS = 0;
    /**
     * 审核中
     */
    public static final int CHECKING = SUCCESS - 6;
    /**
     * 审核失败
     */
    public static final int FAIL = SUCCESS - 1;
    /**
     * 审核驳回
     */
    public static final int REJECT = SUCCESS - 2;
    /**
     * 审核发送失败时
     */
    public static final int SEND_FAIL = SUCCESS - 3;
    public static final int SEND_FAIL_TIPS = SUCCESS - 7;
    /**
     * 余额不足
     */
    public static final int NO_MONEY = SUCCESS - 5;

    /**
     * These sit beside msgState, which starts at FAIL (-1), so a result counts as failed until it
     * is set.
     */
    public int errorCode;
    public String errorMsg;
    public String msgUid;
    public String sessionId;
    public int msgType;

    /**
     * -1：失败
     * 0：成功
     * -2：驳回
     * -5：余额不足
     */
    public int msgState = FAIL;

    /**
     * 消息产生时的服务器时间
     */
    public long anchorMsgTime;
}
