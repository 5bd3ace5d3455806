package com.fenvanor.chat.group.bean;

/** The member picked on the member search page for an @ mention. */
public class AitSearchBean {
    private String userId;
    private String nickname;
    public String avatar;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
