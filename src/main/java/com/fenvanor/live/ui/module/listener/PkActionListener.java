/*
 * Callback contract for a PK starting with data, score updates and its end.
 */
package com.fenvanor.live.ui.module.listener;

public interface PkActionListener {
    void onPkStarted(String data);

    void onScoresUpdated(int[] scores);

    void onPkEnded();
}
