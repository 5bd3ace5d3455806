/*
 * Describes one switchable live-room operation: a name, an int icon, an on/off state and an
 * optional type string.
 */
package com.fenvanor.common.bean;

public class LiveOperateBean {

    /**
     * 名称
     */
    public String name;
    /**
     * 图标
     */
    public int icon;
    /**
     * 是开还是关
     */
    public boolean isOpen;
    public String type;

    public LiveOperateBean() {
    }

    /**
     * Leaves type null. Use the four-argument constructor when operations have to be told apart by
     * type.
     */
    public LiveOperateBean(String name, int icon, boolean isOpen) {
        this.name = name;
        this.icon = icon;
        this.isOpen = isOpen;
    }

    public LiveOperateBean(String type,String name, int icon, boolean isOpen) {
        this.type = type;
        this.name = name;
        this.icon = icon;
        this.isOpen = isOpen;
    }
}
