/*
 * Contract for driving PK UI state: microphone enabling, start, finish, visibility, selection and
 * reset.
 */
package com.fenvanor.live.ui.module.listener;

public interface PkStateListener {
    void setMicEnabled(boolean enabled);

    void onStart();

    void onFinish();

    void setVisibleState(boolean visible);

    void setSelectedState(boolean selected);

    void onReset();
}
