/*
 * Holds a typing duration and a popup permission flag as public fields.
 */
package com.fenvanor.common.bean;

public class SpeedInfoPopBean {
    public int duration;//可以打字的时间
    public boolean popUp;//是否允许弹窗
}
