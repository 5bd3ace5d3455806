/*
 * Callback contract signalling that a PK timer has run out or that a PK starts.
 */
package com.fenvanor.live.ui.module.listener;

public interface PkTimerListener {
    void onTimeUp();

    void onPkStart();
}
