/*
 * Pairs a user id with the isAddBlackList flag; the no-argument constructor leaves them false and
 * null.
 */
package com.fenvanor.common.bean;

public class BlackListRefresh {
    public boolean isAddBlackList;
    public String userID;

    public BlackListRefresh(boolean isAddBlackList, String userID) {
        this.isAddBlackList = isAddBlackList;
        this.userID = userID;
    }

    public BlackListRefresh() {
    }
}
