/*
 * Holds a channel name and a toast message text for PK. toString shows both values in quotes.
 */
package com.fenvanor.common.bean;

public class LivePkToastBean {
    /*频道号 */
    public String channelName;
    /*消息内容 */
    public String msg;


    @Override
    public String toString() {
        return "LivePkToastBean{" +
                "channelName='" + channelName + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
