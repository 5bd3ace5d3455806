package com.fenvanor.common.bean;

/**
 * A report (complaint) category; check marks the one picked.
 */
public class ReportUserTypeEntity {
    private int id;
    private String name;
    private boolean check;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
