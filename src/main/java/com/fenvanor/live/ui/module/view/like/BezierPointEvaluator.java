/*
 * A ValueAnimator evaluator that computes a cubic Bézier point. It uses the animator's start and
 * end values as the outer points and two fixed control points, then clamps x to the range maxX−300
 * to maxX+100 and keeps y no smaller than minY.
 */
package com.fenvanor.live.ui.module.view.like;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 贝塞尔曲线估值
 */
public class BezierPointEvaluator implements TypeEvaluator<PointF> {
    private PointF point1;
    private PointF point2;
    private int maxX;
    private int minY;


    public BezierPointEvaluator(PointF one, PointF two, int maxX, int minY) {
        this.point1 = one;
        this.point2 = two;
        this.maxX = maxX;
        this.minY = minY;
    }

    /**
     * 贝塞尔曲线公式
     */
    @Override
    public PointF evaluate(float fraction, PointF point0, PointF point3) {
        // A new PointF on each call, so the caller may keep it.
        PointF point = new PointF();
        // B(t) = (1−t)³·P0 + 3t(1−t)²·P1 + 3t²(1−t)·P2 + t³·P3; a fraction of 0 gives point0 and 1
        // gives point3. With maxX 1000, a raw x of 1200 becomes 1100 and a raw x of 600 becomes
        // 700.
        point.x = point0.x * (1 - fraction) * (1 - fraction) * (1 - fraction) + 3 * point1.x * fraction * (1 - fraction) * (1 - fraction) + 3 * point2.x * fraction * fraction * (1 - fraction) + point3.x * fraction * fraction * fraction;
        if (point.x > maxX + 100) {
            point.x = maxX + 100;
        }
        if (point.x < maxX - 300) {
            point.x = maxX - 300;
        }
        point.y = point0.y * (1 - fraction) * (1 - fraction) * (1 - fraction) + 3 * point1.y * fraction * (1 - fraction) * (1 - fraction) + 3 * point2.y * fraction * fraction * (1 - fraction) + point3.y * fraction * fraction * fraction;
        // Only a lower bound on y: smaller y is higher on screen, so the point never rises above
        // minY.
        if (point.y < minY) {
            point.y = minY;
        }
        return point;
    }
}
