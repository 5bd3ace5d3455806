/*
 * A routed match service that forwards to MatchManager, or posts a BtnGoMatchEvent on the
 * greenrobot EventBus to start matching. The pairs do not follow the names one to one: logout
 * calls cancelMatch, cancelMatch calls clearMatchCallback, setIndexListener calls
 * setStateListener, and setStateListener calls setMatchCallback. Plugin listeners added here reach
 * the same MatchManager list that MatchPlugin uses.
 */
package com.fenvanor.call.services

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvanor.base.log.LogUtils
import com.fenvanor.call.business.MatchManager
import com.fenvanor.call.plugin.MatchPlugin
import com.fenvanor.common.bean.BtnGoMatchEvent
import com.fenvanor.common.plugin.PluginIndexListener
import com.fenvanor.common.plugin.PluginLayout
import com.fenvanor.common.plugin.PluginListener
import com.fenvanor.common.plugin.PluginStateListener
import com.fenvanor.common.router.services.IMatchService
import org.greenrobot.eventbus.EventBus

@Route(path = "/match_service/match", name = "速配")
class MatchServiceImpl : IMatchService {
    override fun init(context: Context) {}

    override fun logout() {
        MatchManager.cancelMatch();
    }

    override fun cancelMatch() {
        MatchManager.clearMatchCallback();
    }

    override fun stopMatch() {
        MatchManager.clearStateListener();
    }

    override fun resetMatch() {
        MatchManager.reset();
    }

    override fun setIndexListener(
        event: PluginIndexListener
    ) {
        MatchManager.setStateListener(event);
    }

    override fun setStateListener(event: PluginStateListener) {
        MatchManager.setMatchCallback(event);
    }

    override fun setMatching(matching: Boolean) {
        MatchManager.applyMatching(matching);
    }

    /**
     * The posted event carries the isVideoMatch flag; startQuickMatch passes true.
     */
    override fun setPluginEnabled(isVideoMatch: Boolean) {
        LogUtils.verbose("toBtnEventOpenMatch---BtnGoMatchEvent()--$isVideoMatch");
        EventBus.getDefault().post(BtnGoMatchEvent(isVideoMatch));
    }

    override fun startQuickMatch() = setPluginEnabled(true)

    /**
     * refreshFreeCount and refreshStatus both call getMatchStatus.
     */
    override fun refreshFreeCount() = MatchManager.getMatchStatus()

    override fun refreshStatus() = MatchManager.getMatchStatus()

    override fun startMatch() {
        // Posts a BtnGoMatchEvent built without arguments.
        LogUtils.verbose("toBtnEventOpenMatch---BtnGoMatchEvent()");
        EventBus.getDefault().post(BtnGoMatchEvent())
    }

    override fun isMatching(): Boolean {
        // The same flag that MatchPlugin checks to decide whether to show itself.
        return MatchManager.isMatchActive;
    }

    override fun createMatchLayout(activity: FragmentActivity): PluginLayout {
        // Returns a new bubble on every call, bound to the given activity.
        return MatchPlugin(activity)
    }

    override fun addPluginListener(event: PluginListener) {
        MatchManager.addListener(event);
    }

    override fun removePluginListener(event: PluginListener) {
        MatchManager.removeListener(event)
    }
}
