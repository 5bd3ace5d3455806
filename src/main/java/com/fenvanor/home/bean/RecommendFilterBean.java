/*
 * Filter settings for recommendations: a preferred language string and two int flags, exposed
 * through getters named like boolean checks that return ints.
 */
package com.fenvanor.home.bean;

public class RecommendFilterBean {

    private String likeLanguage;

    private int isRandom;

    private int isMale;

    public String getLikeLanguage() {
        return likeLanguage;
    }

    public int isMale() {
        return isMale;
    }

    public int isRandom() {
        return isRandom;
    }

    public void setLikeLanguage(String likeLanguage) {
        this.likeLanguage = likeLanguage;
    }

    public void setMale(int male) {
        isMale = male;
    }

    public void setRandom(int random) {
        isRandom = random;
    }
}
