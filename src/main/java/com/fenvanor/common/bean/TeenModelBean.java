package com.fenvanor.common.bean;

//青少年模式
public class TeenModelBean {
}
