/*
 * Single-method callback fired when home content has been updated.
 */
package com.fenvanor.home.support.callback;

public interface HomeCallback {

    void onHomeUpdated();

}
