/*
 * Callback contract for room status changes, refresh, close and errors.
 */
package com.fenvanor.live.ui;

public interface RoomStateCallback {
    void onStatusChanged(String roomId, int newStatus, boolean isActive);

    void onRefresh();

    void onClose();

    void onError();
}
