/*
 * Holds group VIP data: name, avatar, group VIP status, expiry and level, plus VosBean entries
 * that each hold InfosBean items. Every class in the tree implements Serializable, so the whole
 * graph can be written with Java serialization, provided the actual List objects are serializable
 * too.
 */
package com.fenvanor.mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：VIP 顶层数据
 */
public class VipGroupInfoBean implements Serializable {

    public String nickName;
    public String avatar;
    public boolean groupVip;
    public long groupVipExpireTime;
    public int groupVipLevel;
    public List<VosBean> vos;

    public static class VosBean implements Serializable {

        public int level;//会员等级

        public String title;//页面标题

        public String name;//权益名称

        public String icon;//权益icon-地址

        public boolean optional;

        public List<InfosBean> infos;

        public static class InfosBean implements Serializable {

            public String info;//选项内容

            public String icon;//权益icon-地址
        }
    }
}
