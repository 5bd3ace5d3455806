/*
 * Pairs an end statistics bean with a duration held as a long.
 */
package com.fenvanor.live.bean;

public class LiveEndInfoBean {
    public LiveEndBean stat;
    public long duration;
}
