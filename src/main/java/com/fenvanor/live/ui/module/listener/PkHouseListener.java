/*
 * Callback contract reporting a loaded LiveHouseBean, an empty result, or a retry.
 */
package com.fenvanor.live.ui.module.listener;

import com.fenvanor.live.bean.LiveHouseBean;

public interface PkHouseListener {
    void onHouseLoaded(LiveHouseBean bean);

    void onHouseEmpty();

    void onHouseRetry();
}
