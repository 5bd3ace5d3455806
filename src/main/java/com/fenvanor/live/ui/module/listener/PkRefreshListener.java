/*
 * Single-method callback fired when a PK refresh is requested.
 */
package com.fenvanor.live.ui.module.listener;

public interface PkRefreshListener {
    void onRefresh();
}
