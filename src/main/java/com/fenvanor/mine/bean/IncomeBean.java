/*
 * Public-field holder for one income detail record. It mixes ids, user ids and amounts kept as
 * strings with int codes and long timestamps.
 */
package com.fenvanor.mine.bean;

/**
 * 收益明细的数据 bean
 */
public class IncomeBean {

    public long addTime;
    public String deleted;
    public String freezeAmount;
    public String freezeRecord;
    /**
     * handleStatus and handleStatus_ are independent fields; setting one leaves the other
     * unchanged.
     */
    public int handleStatus;
    public String handleStatus_;
    public String id;
    public String integralAfterAmount;
    public String integralAmount;
    public String integralRecord;
    public int serviceType;//业务类型
    public String sourceUserId;
    public String sourceUserNickname;
    public String subject;
    public String targetUserId;
    public String tradeAmount;
    public int type;
    public long updateTime;
}
