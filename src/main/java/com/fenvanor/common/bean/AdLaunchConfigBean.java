/*
 * Public-field data holder with type codes, image and link strings, long begin, end and now times,
 * and a list of nested entries; nothing here compares the times.
 */
package com.fenvanor.common.bean;

import java.util.List;

public class AdLaunchConfigBean {

    public int id;
    public String images;
    public String name;
    public int type;
    public String linkUrl;
    public int linkType;
    public long beginTime;
    public long endTime;
    public int showTime;
    public long nowTime;


    public String dateSoureBgPath;
    public String dateSourePath;

    public List<DateConfigBean> list;

    public static class DateConfigBean{

        public String defSoure;
        public int index;
        public String selectSoure;
        public int soureType;

    }


}
