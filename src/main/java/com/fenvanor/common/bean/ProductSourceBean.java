/*
 * Pairs a source string with an AppPayload of scenes, as public fields.
 */
package com.fenvanor.common.bean;

public class ProductSourceBean {
    public AppPayload scenes;
    public String source;
}
