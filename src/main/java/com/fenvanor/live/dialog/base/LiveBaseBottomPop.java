/*
 * Base for in-room bottom popups. The constructor builds the subclass's view through
 * createContentView, anchors the popup to the bottom of the screen and registers a room event
 * handler with LiveManager. The handler stays registered until onDismiss removes it, and it
 * dismisses the popup when the room matching roomId is entered. Show and dismiss both slide
 * vertically over 260 ms; only dismiss uses an accelerate-decelerate curve.
 */
package com.fenvanor.live.dialog.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.live.business.LiveManager;
import com.fenvanor.live.business.LiveRoomEventHandler;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 * 房间内底部对话框
 */
public abstract class LiveBaseBottomPop extends BasePopupWindow {

    public Context context;
    public String roomId;

    public LiveBaseBottomPop(Context context, String roomId) {
        super(context);
        this.context = context;
        this.roomId = roomId;

        // createContentView runs inside this base constructor, before the subclass's own field
        // initializers and constructor body, so implementations must not rely on subclass fields.
        setContentView(createContentView());
        setPopupGravity(Gravity.BOTTOM);
        LogUtils.info("SimpleLiveRoomHandler2==========" + handler);
        // The handler field is already set here because instance initializers run right after
        // super(context) returns.
        LiveManager.getInstance().addListener(handler);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        Animation animation = AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_BOTTOM)
                .toDismiss();
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(260);
        return animation;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        Animation animation = AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_BOTTOM)
                .toShow();
        animation.setDuration(260);
        return animation;
    }

    // 创建内容视图
    protected abstract View createContentView();

    /**
     * Registered in the constructor and unregistered in onDismiss; a subclass that overrides
     * onDismiss must call super to keep that pairing.
     */
    private LiveRoomEventHandler handler = new LiveRoomEventHandler() {

        // Calls dismiss() only when the entered room matches roomId. TextUtils.equals counts two nulls
        // as equal and a single null as different.
        @Override
        public void onRoomEntered(@NonNull String chatRoomId) {
            if (TextUtils.equals(chatRoomId, roomId)) {
                dismiss();
            }
        }
    };

    @Override
    public void onDismiss() {
        // Unregisters before the library's own dismissal handling, so no further room events reach
        // this popup.
        LiveManager.getInstance().removeListener(handler);
        super.onDismiss();
    }
}
