/*
 * Mutable holder of one flag saying whether a button should show, first set at construction.
 */
package com.fenvanor.home.bean;

public class HomeAnimateBean {
    private boolean isShowBtn;

    public HomeAnimateBean(boolean isShowBtn) {
        this.isShowBtn = isShowBtn;
    }

    public boolean isShowBtn() {
        return isShowBtn;
    }

    public void setShowBtn(boolean showBtn) {
        isShowBtn = showBtn;
    }
}
