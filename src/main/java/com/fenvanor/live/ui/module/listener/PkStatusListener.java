/*
 * Callback contract for PK status: messages, cancellation, PKState changes, show, hide, clear,
 * score arrays, errors and view binding.
 */
package com.fenvanor.live.ui.module.listener;

import com.fenvanor.common.bean.PKState;

public interface PkStatusListener {
    void onMessage(String message);

    void onCancel();

    void onStateChanged(PKState state);

    void onShow();

    void onHide();

    void onClear();

    void onScores(int[] scores);

    void onError(String error);

    void onBindView();
}
