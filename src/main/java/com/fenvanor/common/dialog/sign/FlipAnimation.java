/*
 * Rotates a view about its vertical centre line while moving it along the camera's depth axis,
 * giving one half of a card flip. Each frame turns the view by an angle taken linearly between
 * fromDegrees and toDegrees. reverse decides whether the depth offset grows from 0 to depth or
 * shrinks from depth to 0. initialize must run before any frame, because it creates the Camera and
 * records the pivot.
 */
package com.fenvanor.common.dialog.sign;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float depth;
    private final boolean reverse;
    private Camera camera;
    private float centerX;
    private float centerY;

    public FlipAnimation(float fromDegrees, float toDegrees, float depth, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.depth = depth;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Integer division happens before the float assignment, so a width of 301 gives centerX
        // 150, not 150.5.
        centerX = width / 2;
        centerY = height / 2;
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        float cX = centerX;
        float cY = centerY;
        Camera mCamera = camera;
        final Matrix matrix = t.getMatrix();
        Log.i("interpolatedTime",interpolatedTime+"");
        // save and restore bracket each frame's camera changes, so translations and rotations
        // never pile up from one frame to the next.
        mCamera.save();
        if (reverse) {
            // When reverse is set, the view moves away from 0 to depth as time runs. Otherwise it
            // comes back from depth to 0.
            mCamera.translate(0, 0, depth * interpolatedTime);
        } else {
            mCamera.translate(0, 0, depth * (1 - interpolatedTime));
        }
        mCamera.rotateY(degrees);
        mCamera.getMatrix(matrix);
        mCamera.restore();
        // Moving the centre to the origin first and back afterwards makes the rotation pivot on
        // the view's middle, not its top-left corner.
        matrix.preTranslate(-cX, -cY);
        matrix.postTranslate(cX, cY);
    }
}
