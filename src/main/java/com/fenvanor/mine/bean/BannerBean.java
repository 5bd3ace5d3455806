/*
 * Mutable holder for one banner item: an int src and two description strings. The only constructor
 * sets all three, and the setters can change them afterwards.
 */
package com.fenvanor.mine.bean;

public class BannerBean {
    private int src;
    private String des1;
    private String des2;

    public BannerBean(int src, String des1, String des2) {
        this.src = src;
        this.des1 = des1;
        this.des2 = des2;
    }

    public String getDes1() {
        return des1;
    }

    public String getDes2() {
        return des2;
    }

    public int getSrc() {
        return src;
    }

    public void setDes1(String des1) {
        this.des1 = des1;
    }

    public void setDes2(String des2) {
        this.des2 = des2;
    }

    public void setSrc(int src) {
        this.src = src;
    }
}
