/*
 * Holds a status string and a url as plain public fields.
 */
package com.fenvanor.common.bean;

public class JumpJsBean {
    public String status;
    public String url;
}
