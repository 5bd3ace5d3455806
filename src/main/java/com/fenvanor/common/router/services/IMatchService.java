package com.fenvanor.common.router.services;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.fenvanor.common.plugin.PluginIndexListener;
import com.fenvanor.common.plugin.PluginLayout;
import com.fenvanor.common.plugin.PluginListener;
import com.fenvanor.common.plugin.PluginStateListener;

public interface IMatchService extends IProvider {

    void startMatch();

    /** Starts a quick (video) match from the quick-match dialog. */
    void startQuickMatch();

    void stopMatch();

    boolean isMatching();

    void setMatching(boolean matching);

    /**
     * Plugin listeners are added and removed. Index and state listeners are given through setters
     * instead.
     */
    void addPluginListener(PluginListener pluginListener);

    void removePluginListener(PluginListener pluginListener);

    void resetMatch();

    void setIndexListener(PluginIndexListener pluginIndexListener);

    void setPluginEnabled(boolean isVideoMatch);

    void setStateListener(PluginStateListener pluginStateListener);

    void logout();

    void cancelMatch();

    /** Asks for the current count of free matches; it arrives through the index listener. */
    void refreshFreeCount();

    /** Asks for the current matching state; it arrives through the state listener. */
    void refreshStatus();

    /**
     * Builds the match plugin layout hosted in the given activity.
     */
    PluginLayout createMatchLayout(FragmentActivity activity);

}
