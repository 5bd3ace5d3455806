/*
 * Centered confirmation popup that shows itself while it is being constructed and posts call
 * events on the EventBus depending on which button closes it. With no message it asks to connect a
 * call and close the live room. With a message set, the negative button passes eventData to
 * fetchRoomInfo instead. The handled flag decides whether closing the popup also posts a hangup.
 */
package com.fenvanor.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenvanor.common.bean.LiveSource;
import com.fenvanor.common.navigation.AppRouter;
import com.fenvanor.config.R;
import com.fenvanor.ui.click.DebouncedClickListener;
import com.fenvanor.ui.widget.BaseCenterPop;
import com.fenvanor.websocket.utils.EventBus;
import com.fenvanor.websocket.utils.EventID;

import razerdp.basepopup.BasePopupWindow;

public class ConnentLiveP2PCallPop extends BaseCenterPop {
    /**
     * Set once a button has taken its own action, so the dismiss listener does not post HANGUP
     * after it.
     */
    private boolean handled = false;
    /**
     * Custom prompt text. When it is null or empty, the popup shows the default prompt and both
     * buttons use their no-message actions.
     */
    private String message;

    public ConnentLiveP2PCallPop(Context context, String eventData) {
        super(context);
        bindViews(eventData);
    }

    public ConnentLiveP2PCallPop(Context context, String eventData, String message) {
        super(context);
        this.message = message;
        // message is assigned before this call because bindViews reads it for the text and both
        // button branches, and also shows the popup.
        bindViews(eventData);
    }

    private void bindViews(String eventData) {

        ((TextView) findViewById(R.id.pop_live_msg_tv)).setText(TextUtils.isEmpty(message) ? "Connect Call and close live?" : message);

        // Handle popup dismissal
        setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismiss, including button dismisses that left handled false. For
                // example, the positive button with a message set closes the popup here, and
                // HANGUP is posted with eventData.
                if (!handled) {
                    EventBus.getInstance().post(EventID.LIVE_CALLP2P_HANGUP, eventData);
                }
            }
        });

        // Handle positive button
        findViewById(R.id.btn_live_pos).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                // In no-message mode the hangup is posted here and handled is set first, so the
                // dismiss that follows does not post it a second time.
                if (TextUtils.isEmpty(message)) {
                    handled = true;
                    EventBus.getInstance().post(EventID.LIVE_CALLP2P_HANGUP, eventData);
                }
                ConnentLiveP2PCallPop.this.dismiss();
            }
        });

        // Handle negative button
        findViewById(R.id.btn_live_neg).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onClickEvent(View view) {
                if (TextUtils.isEmpty(message)) {
                    handled = true;
                    // CLOSEROOM is posted before START, and START carries the same eventData that
                    // a hangup would have carried.
                    EventBus.getInstance().post(EventID.LIVE_CALLP2P_CLOSEROOM, null);
                    EventBus.getInstance().post(EventID.LIVE_CALLP2P_START, eventData);
                } else {
                    // handled is set so the dismiss below does not also post HANGUP after the room
                    // fetch.
                    handled = true;
                    AppRouter.getLiveRoomService()
                            .fetchRoomInfo(eventData, LiveSource.LIVE_LIST.getKeyVal());
                }

                ConnentLiveP2PCallPop.this.dismiss();
            }
        });

        // Touches outside do not close it, so the choice comes from a button.
        setOutSideDismiss(false);
        showPopupWindow();
    }

    @Override
    protected View createPopupView() {
        return createPopupById(R.layout.connect_live_p2p_callin_layout);
    }
}
