/*
 * Entertainment entry in which every field except the numeric addTime is a string; toString prints
 * all nine fields and quotes the string values.
 */
package com.fenvanor.home.bean;

import androidx.annotation.NonNull;

public class EntertainmentBean {

    public long addTime;
    public String icon;
    public String id;
    public String link;
    /**
     * liveCount and sort are held as strings, so any numeric use needs parsing first.
     */
    public String liveCount;
    public String name;
    public String sort;
    public String status;
    public String tagUrl;

    @NonNull
    @Override
    public String toString() {
        return "EntertainmentBean{" +
                "addTime=" + addTime +
                ", icon='" + icon + '\'' +
                ", id='" + id + '\'' +
                ", link='" + link + '\'' +
                ", liveCount='" + liveCount + '\'' +
                ", name='" + name + '\'' +
                ", sort='" + sort + '\'' +
                ", status='" + status + '\'' +
                ", tagUrl='" + tagUrl + '\'' +
                '}';
    }
}
