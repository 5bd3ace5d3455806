/*
 * Response holder with three ChargeConfigBean lists, one each for msg, audio and video.
 */
package com.fenvanor.mine.bean;

import java.util.List;

public class ChargeConfigRespData {

    public List<ChargeConfigBean> msg;

    public List<ChargeConfigBean> audio;

    public List<ChargeConfigBean> video;

}
