package com.fenvanor.common.bean;

/**
 * 需要设置头像的实体
 */
public class NeedSetAvatarBean {
}
