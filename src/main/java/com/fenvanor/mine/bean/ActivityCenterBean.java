/*
 * Holds one activity-center entry as ten public strings, including paired fields such as beginTime
 * and beginTime_ that are stored independently, and prints them all for debugging.
 */
package com.fenvanor.mine.bean;

import androidx.annotation.NonNull;

public class ActivityCenterBean {
    public String beginTime;
    public String beginTime_;
    public String endTime;
    public String endTime_;
    public String id;
    public String logo;
    public String name;
    public String siteUrl;
    public String status;
    public String summary;
    @NonNull
    @Override
    public String toString() {
        // Quotes every field, so a null prints as 'null' and an empty string as '', which tells
        // the two apart in logs.
        return "ActivityCenterBean{" +
                "beginTime='" + beginTime + '\'' +
                ", beginTime_='" + beginTime_ + '\'' +
                ", endTime='" + endTime + '\'' +
                ", endTime_='" + endTime_ + '\'' +
                ", id='" + id + '\'' +
                ", logo='" + logo + '\'' +
                ", name='" + name + '\'' +
                ", siteUrl='" + siteUrl + '\'' +
                ", status='" + status + '\'' +
                ", summary='" + summary + '\'' +
                '}';
    }
}
