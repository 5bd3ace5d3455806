/*
 * Extends PlayerCallback with range, preparation, completion, screen-mode and time notifications.
 */
package com.fenvanor.common.video.control;

public interface FullPlayerCallback extends PlayerCallback {

    void onRangeChanged(int range, int current, int min);

    void onPrepared();

    void onCompletion();

    void onScreenModeChanged(int now);

    void onTimeChanged(int time);
}
