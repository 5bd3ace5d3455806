// Stand-in for FaceUnity Nama's renderer (obfuscated name a; FURenderer): no beauty here, frames pass through unchanged.
package com.faceunity.nama;

import android.content.Context;

public class a implements b_2 {
    private static volatile boolean setUp;

    private boolean surfaceCreated;
    private int cameraFacing;
    private int cameraOrientation;

    /** Set-up of the beauty library; afterwards N() reports it ready. */
    public static void Y(Context context, byte[] authPack) {
        setUp = true;
    }

    /** Whether the library is set up. */
    public static boolean N() {
        return setUp;
    }

    /** Release of the library. */
    public static void I() {
        setUp = false;
    }

    /** The render surface was created. */
    public void onSurfaceCreated() {
        surfaceCreated = true;
    }

    /** The render surface is going away. */
    public void onSurfaceDestroyed() {
        surfaceCreated = false;
    }

    /** True when no render surface is active, so nothing needs tearing down. */
    public boolean O() {
        return !surfaceCreated;
    }

    /** The camera changed: its facing and orientation. */
    public void onCameraChanged(int facing, int orientation) {
        cameraFacing = facing;
        cameraOrientation = orientation;
    }

    /** Runs an event meant for the render thread; there is no render thread here, so it runs now. */
    public void queueEvent(Runnable event) {
        event.run();
    }

    /** Draws the beauty effect onto a frame's texture; passes the texture through unchanged. */
    public int R(int textureId, int width, int height) {
        return textureId;
    }
}
