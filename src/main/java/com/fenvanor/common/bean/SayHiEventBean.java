/*
 * Carries the outcome of an action for one user: a success flag, the user id and a position.
 */
package com.fenvanor.common.bean;

public class SayHiEventBean {

    private boolean isSuccess;
    /**
     * Position defaults to 0 when unset, which can't be told apart from a real first position.
     */
    private int position;
    private String userId;

    public int getPosition() {
        return position;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
