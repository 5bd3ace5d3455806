/*
 * Mutable holder for one group entry: eight private fields, each with a plain getter and setter
 * that do no checks. Fields start as 0, null or false until they are set.
 */
package com.fenvanor.chat.bean;

public final class GroupsBean {
    private int consumeCoin;
    private int count;
    private String icon;
    /**
     * Kept apart from imId; the two are set and read independently.
     */
    private String id;
    private String imId;
    private String intro;
    private String name;
    /**
     * Read through getSelected rather than an is-prefixed getter.
     */
    private boolean selected;

    public final int getConsumeCoin() {
        return this.consumeCoin;
    }

    public final int getCount() {
        return this.count;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getId() {
        return this.id;
    }

    public final String getImId() {
        return this.imId;
    }

    public final String getIntro() {
        return this.intro;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean getSelected() {
        return this.selected;
    }

    public final void setConsumeCoin(int consumeCoin) {
        this.consumeCoin = consumeCoin;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setImId(String imId) {
        this.imId = imId;
    }

    public final void setIntro(String intro) {
        this.intro = intro;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
