/*
 * Holds four int notice settings: follow, pm, system and visit.
 */
package com.fenvanor.mine.bean;

public class NoticeConfigBean {

    /**
     * The fields are public and also have getters and setters, so code may read or write them
     * either way with the same effect.
     */
    public int follow;
    public int pm;
    public int system;
    public int visit;

    public int getFollow() {
        return follow;
    }

    public int getPm() {
        return pm;
    }

    public int getSystem() {
        return system;
    }

    public int getVisit() {
        return visit;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public void setPm(int pm) {
        this.pm = pm;
    }

    public void setSystem(int system) {
        this.system = system;
    }

    public void setVisit(int visit) {
        this.visit = visit;
    }
}
