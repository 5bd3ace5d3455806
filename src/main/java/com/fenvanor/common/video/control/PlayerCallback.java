/*
 * Callback through which a player reports playback state, mode, controller visibility, progress
 * and lock changes; onControllerAttached receives the non-null PlayerController2 it is bound to.
 */
package com.fenvanor.common.video.control;

import android.view.animation.Animation;

import androidx.annotation.NonNull;

import com.fenvanor.common.player.controller.PlayerController2;

/**
 * 播放回调
 */
public interface PlayerCallback {

    void onPlayStateChanged(int playState);

    void onPlayerModeChanged(int playMode);

    /**
     * 此方法在控制器显示或者隐藏的时候会被调用
     *
     * @param isVisible 是否可见
     * @param anim      显示或隐藏的动画
     */
    void onVisibilityChanged(boolean isVisible, Animation anim);

    void onProgressChanged(int duration, int position);

    void onLockChanged(boolean isLocked);
    /***
     * controller 依附对象
     */
    void onControllerAttached(@NonNull PlayerController2 controller);
}
