package com.fenvanor.nim.event;

import com.fenvanor.chat.R;
import com.fenvanor.nim.NimAppHolder;

/**
 * Online-state text for a contact: empty when nothing is known.
 */
public class OnlineStateContentProvider implements com.netease.nim.uikit.api.model.main.OnlineStateContentProvider {
    @Override
    public String getSimpleDisplay(String account) {
        Boolean online = OnlineStateEventManager.isOnline(account);
        if (online == null) {
            return "";
        }
        return NimAppHolder.getAppContext().getString(online ? R.string.nim_online : R.string.nim_offline);
    }

    @Override
    public String getDetailDisplay(String account) {
        return getSimpleDisplay(account);
    }
}
