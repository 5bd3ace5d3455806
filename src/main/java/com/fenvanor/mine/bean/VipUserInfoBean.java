/*
 * Mirrors VipGroupInfoBean with vip, expireTime and level at the top, and its VosBean and
 * InfosBean each add a name or title. Every class is Serializable, so the tree can travel as one
 * object.
 */
package com.fenvanor.mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：VIP 顶层数据
 */
public class VipUserInfoBean implements Serializable {

    public String nickName;
    public String avatar;
    public boolean vip;
    public long expireTime;
    public int level;//会员等级
    public List<VosBean> vos;

    public static class VosBean implements Serializable {

        public String name;
        public int level;//会员等级
        public String title;//页面标题
        public String icon;//权益icon-地址
        public List<InfosBean> infos;

        public static class InfosBean implements Serializable {

            public String title;
            public String info;//选项内容
            public String icon;//权益icon-地址
        }
    }
}
