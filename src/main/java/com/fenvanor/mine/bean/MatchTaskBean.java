/*
 * Holds match-task progress as three ints: award, currentDuration and duration.
 */
package com.fenvanor.mine.bean;

/**
 * 描述：匹配任务进度数据 Bean
 */
public class MatchTaskBean {
    public int award;
    public int currentDuration;
    public int duration;
}
