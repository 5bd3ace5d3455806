/*
 * Holds a task name and its coin amount. The coin amount is kept as a String.
 */
package com.fenvanor.common.bean;

/**
 * 任务中心
 */
public class TaskCenterBean {
    //金币数
    public String coin;
    public String name;
}
