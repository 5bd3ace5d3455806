/*
 * Debounced start-button handler. Each tap it accepts logs an analytics event and sends the
 * sign-in request. The request's callback reaches the dialog and the wheel through this listener's
 * two fields.
 */
package com.fenvanor.common.dialog.sign;

import android.view.View;

import com.fenvanor.common.config.analytics.AnalyticsEvents;
import com.fenvanor.common.config.analytics.TrackingHelper;
import com.fenvanor.common.manager.UserApi;
import com.fenvanor.http.lifecycle.ApplicationLifecycle;
import com.fenvanor.ui.click.DebouncedClickListener;

class StartClickListener extends DebouncedClickListener {
    final  NewSignInDialog dialog;
    final  LuckRecyclerViewAdapter adapter;

    StartClickListener(NewSignInDialog dialog, LuckRecyclerViewAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    protected void onClickEvent(View v) {
        TrackingHelper.trackEventNoParams(AnalyticsEvents.clickDailyGoEvent);
        // The wheel spins only when the reply arrives and succeeds, not on the tap itself.
        UserApi.getSignGift(new ApplicationLifecycle(),new SignRequestCallback(this));
    }
}
