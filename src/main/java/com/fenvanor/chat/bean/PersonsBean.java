/*
 * Mutable holder for one person entry: eleven private fields, each with a plain getter and setter
 * that store and return values with no checks.
 */
package com.fenvanor.chat.bean;

public final class PersonsBean {
    /**
     * Numbers start at 0, strings at null and flags at false; nothing here fills in defaults.
     */
    private int age;
    private String avatar;
    private boolean avatared;
    private String constellation;
    /**
     * A bare int, with no range check when it is set.
     */
    private int gender;
    private String id;
    /**
     * Its accessors are isFirstChat() and setFirstChat(), while the other booleans use
     * get-prefixed getters such as getOnline.
     */
    private boolean isFirstChat;
    private String nickname;
    private boolean online;
    private boolean realNamed;
    private String slogan;

    public final int getAge() {
        return this.age;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final boolean getAvatared() {
        return this.avatared;
    }

    public final String getConstellation() {
        return this.constellation;
    }

    public final int getGender() {
        return this.gender;
    }

    public final String getId() {
        return this.id;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final boolean getOnline() {
        return this.online;
    }

    public final boolean getRealNamed() {
        return this.realNamed;
    }

    public final String getSlogan() {
        return this.slogan;
    }

    public final boolean isFirstChat() {
        return this.isFirstChat;
    }

    public final void setAge(int age) {
        this.age = age;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setAvatared(boolean avatared) {
        this.avatared = avatared;
    }

    public final void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    /**
     * Pairs with isFirstChat(): the field keeps its is prefix, and the setter drops it.
     */
    public final void setFirstChat(boolean isFirstChat) {
        this.isFirstChat = isFirstChat;
    }

    public final void setGender(int gender) {
        this.gender = gender;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void setOnline(boolean online) {
        this.online = online;
    }

    public final void setRealNamed(boolean realNamed) {
        this.realNamed = realNamed;
    }

    public final void setSlogan(String slogan) {
        this.slogan = slogan;
    }
}
