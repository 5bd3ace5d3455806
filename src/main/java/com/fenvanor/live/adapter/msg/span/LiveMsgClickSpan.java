/*
 * Clickable span over a user name in a live chat message. Unless ClickGuard reports a fast repeat
 * click, a click passes that user's name and id to LiveManager's single instance.
 */
package com.fenvanor.live.adapter.msg.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvanor.live.business.LiveManager;
import com.fenvanor.ui.click.ClickGuard;

public final class LiveMsgClickSpan extends ClickableSpan {

    private final String userName;
    private final String userId;

    /**
     * The constructor also gives the whole TextView a long-click listener that consumes the event
     * and does nothing else.
     */
    public LiveMsgClickSpan(@NonNull TextView tv, String userName, String userId) {
        tv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        this.userName = userName;
        this.userId = userId;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (ClickGuard.isFastClick()) return;
        LiveManager.getInstance().notifyChatRoomUser(userName, userId);
    }

    /**
     * Left empty so that ClickableSpan's default link color and underline are not applied and the
     * text keeps its own style.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
    }
}
