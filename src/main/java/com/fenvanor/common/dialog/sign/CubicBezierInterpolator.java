package com.fenvanor.common.dialog.sign;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * Timing curve from (0,0) to (1,1) with two control points, in the manner of CSS cubic-bezier. It
 * keeps lastIndex between calls, so one instance should drive one animation whose time only moves
 * forward.
 */
public class CubicBezierInterpolator implements Interpolator {
    private int lastIndex = 0;
    private final PointF controlPoint1 = new PointF();
    private final PointF controlPoint2 = new PointF();
    public CubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        controlPoint1.x = x1; // 第一个控制点的X坐标
        controlPoint1.y = y1; // 第一个控制点的Y坐标

        controlPoint2.x = x2; // 第二个控制点的X坐标
        controlPoint2.y = y2; // 第二个控制点的Y坐标
    }

    /**
     * @param t  当前百分比
     * @param p0 起点
     * @param p1 控制点1
     * @param p2 控制点2
     * @param p3 终点
     * @return 根据百分比返回的 贝塞尔进度
     * */
    public static double cubicBezier(double t, double p0, double p1, double p2, double p3) {
        // Example: t = 0.5 with points 0, 0.3, 0.2, 1 gives 0.125·0 + 0.375·0.3 + 0.375·0.2 +
        // 0.125·1 = 0.3125.
        return (1 - t) * (1 - t) * (1 - t) * p0 + 3 * t * (1 - t) * (1 - t) * p1 + 3 * t * t * (1 - t) * p2 + t * t * t * p3;
    }

    @Override
    public float getInterpolation(float timePercentage) {
        // Given the time percentage (0 to 1), we need to output the progression percentage.
        // The control points are A: (0,0), B: (controlPoint1.x, controlPoint1.y), C: (controlPoint2.x, controlPoint2.y), and D: (1,1).
        // We will get close to the right progression by sampling cubicBezier() between A and D.
        float progress = timePercentage;
        // sample cubicBezier() up to 4096 times, trying values from 0 to 1 for t, starting at the last found index.
        for (int i = lastIndex; i < 4096; i++) {
            progress = (i * 1.0f) / 4096.f;
            // Takes the first sample whose x reaches the time. This assumes x grows with t, as it
            // does when x1 and x2 lie in 0..1.
            if (cubicBezier(progress, 0, controlPoint1.x, controlPoint2.x, 1) >= timePercentage) {
                lastIndex = i;
                break;
            }
        }
        double bezierValue = cubicBezier(progress, 0, controlPoint1.y, controlPoint2.y, 1);
        // Near the end the value snaps to 1, and the search for the next run starts again from 0.
        if (bezierValue > 0.999 && (bezierValue <= 1 || timePercentage > 0.999)) {
            bezierValue = 1;
            lastIndex = 0;
        }
        return (float) bezierValue;
    }
}
