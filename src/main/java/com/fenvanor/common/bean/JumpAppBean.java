/*
 * Describes a jump target inside the app: source, page user id, page info, page name and an
 * untyped scenes object.
 */
package com.fenvanor.common.bean;

public class JumpAppBean {

    public String source;
    public String pageUserId;
    public String pageInfo;
    public String pageName;
    public Object scenes;
}
