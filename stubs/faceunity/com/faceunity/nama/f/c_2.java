// Stand-in for FaceUnity Nama's camera helper (obfuscated name f.c_2): a camera's sensor orientation.
package com.faceunity.nama.f;

import android.content.Context;
import android.hardware.Camera;

public class c_2 {

    /** Sensor orientation of the camera with the given facing: 270 for the front camera, 90 for the back. */
    public static int b(Context context, int facing) {
        return facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90;
    }
}
