/*
 * Describes one settings list row: a name, an int icon, an isHitBtn flag and a bottomMargin.
 */
package com.fenvanor.mine.bean;

public class SetupBean {
    private int icon;
    private String name;
    /**
     * isHitBtn is public but also has an accessor pair; bottomMargin is public with no accessor,
     * so it is read and written directly.
     */
    public boolean isHitBtn;
    public int bottomMargin;

    /**
     * Leaves name null and the int fields at 0.
     */
    public SetupBean() {
    }

    /**
     * isHitBtn stays false and bottomMargin stays 0.
     */
    public SetupBean(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public SetupBean(String name, int icon, int bottomMargin) {
        this.name = name;
        this.icon = icon;
        this.bottomMargin = bottomMargin;
    }

    public SetupBean(String name, int icon, boolean isHitBtn, int bottomMargin) {
        this.name = name;
        this.icon = icon;
        this.isHitBtn = isHitBtn;
        this.bottomMargin = bottomMargin;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public boolean isHitBtn() {
        return isHitBtn;
    }

    public void setHitBtn(boolean hitBtn) {
        isHitBtn = hitBtn;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }
}
