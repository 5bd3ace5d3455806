package com.fenvanor.common.bean;

import java.util.List;

/**
 * A pushed floating banner: its SVGA animation, the user it is about and the text pieces (coloured or linked).
 */
public class PageFloatingBean {
    private String svga;
    private User user;
    private List<Msg> msg;

    public String getSvga() {
        return svga;
    }

    public User getUser() {
        return user;
    }

    public List<Msg> getMsg() {
        return msg;
    }

    public static class User {
        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }

    public static class Msg {
        private String text;
        private String color;
        private String link;

        public String getText() {
            return text;
        }

        public String getColor() {
            return color;
        }

        public String getLink() {
            return link;
        }
    }
}
