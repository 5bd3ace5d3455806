/*
 * Callbacks for capture events, where only first-frame handling must be implemented.
 */
package com.fenvanor.agora.capture;

public interface CaptureListener {
    void onFirstCapturedFrame(int width, int height);

    default void onCaptureError() {
    }
}
