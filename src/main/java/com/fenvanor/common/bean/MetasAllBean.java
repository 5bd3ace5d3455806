/*
 * Groups the option lists for country, currency, feedback type, marital status, phone area code
 * and verification status, each as a list of MetaBean.
 */
package com.fenvanor.common.bean;

import java.util.List;

public class MetasAllBean {

    public List<MetaBean> country;
    public List<MetaBean> currency;
    /**
     * 反馈类型
     */
    public List<MetaBean> feedBackType;
    /**
     * 婚姻状态
     */
    public List<MetaBean> maritalStatus;
    /**
     * 手机区号
     */
    public List<MetaBean> phoneArea;
    /**
     * 认证状态
     */
    public List<MetaBean> verifyStatus;

}
