/*
 * Builder writes straight into one GuideView. show() finds the Activity behind the context,
 * resolves a target id against the decor view if no view was given, adds the custom view as a
 * child and attaches itself to the decor view at full size. onLayout and onDraw both call
 * locateTarget to turn the target's window position into a hole rectangle in this view's
 * coordinates. onDraw paints the dim layer and cuts the hole; onLayout places the custom view
 * under it. show() does nothing while already attached or when no Activity is found.
 */
package com.fenvanor.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A first-use guide: dims the whole window except a highlight around a target view, and shows a
 * custom view just below the target (moved by offsetY). Shape 2 highlights a rounded rectangle,
 * any other shape a circle. Built with {@link Builder}; {@link #show()} puts it over the window and
 * {@link #hide()} takes it away.
 */
public class GuideView extends FrameLayout {

    public static final int SHAPE_CIRCLE = 1;
    public static final int SHAPE_RECTANGLE = 2;

    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The highlight rectangle, recomputed by locateTarget on each layout and draw; for a circle it
     * is the square bounding that circle.
     */
    private final RectF hole = new RectF();
    private View targetView;
    private int targetViewId;
    private View customView;
    private int offsetY;
    private int radius;
    private int shape = SHAPE_CIRCLE;

    private GuideView(Context context) {
        super(context);
        // FrameLayout skips onDraw by default; this turns it on so the dim layer gets painted.
        setWillNotDraw(false);
        // A software layer gives the view its own bitmap, so the CLEAR paint erases only the dim
        // pixels there rather than the window content beneath.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setClickable(true);
        dimPaint.setColor(Color.parseColor("#B3000000"));
        // CLEAR makes covered pixels fully transparent, so drawing the hole shape with this paint
        // removes the dim colour there.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    private static Activity findActivity(Context context) {
        // Unwraps wrapper contexts until an Activity turns up; a context that is not a wrapper
        // ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private ViewGroup decor() {
        Activity activity = findActivity(getContext());
        return activity == null ? null : (ViewGroup) activity.getWindow().getDecorView();
    }

    public void show() {
        ViewGroup decor = decor();
        // Stops a second show() from adding the same view to a parent again.
        if (decor == null || getParent() != null) {
            return;
        }
        if (targetView == null && targetViewId != 0) {
            // The id is looked up only now, when the window's views exist; an id that is not found
            // leaves targetView null, and then no hole is cut.
            targetView = decor.findViewById(targetViewId);
        }
        if (customView != null && customView.getParent() == null) {
            // Skips adding when the custom view already has a parent, as on a second show() after
            // hide(), since it stays a child of this view.
            addView(customView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** The target's bounds in this view's coordinates, grown by the radius; false without a target. */
    private boolean locateTarget() {
        // A zero width means the target has not been laid out yet, so its position cannot be used.
        if (targetView == null || targetView.getWidth() == 0) {
            return false;
        }
        int[] target = new int[2];
        int[] self = new int[2];
        targetView.getLocationInWindow(target);
        getLocationInWindow(self);
        // Both locations are relative to the window, so their difference is the target's offset
        // inside this view.
        float left = target[0] - self[0];
        float top = target[1] - self[1];
        hole.set(left, top, left + targetView.getWidth(), top + targetView.getHeight());
        if (shape != SHAPE_RECTANGLE) {
            // The circle's radius is half the larger side plus the extra radius: a 100x60 target
            // with radius 10 gives r = 60, a 120x120 square around the target's centre.
            float r = Math.max(hole.width(), hole.height()) / 2 + radius;
            hole.set(hole.centerX() - r, hole.centerY() - r, hole.centerX() + r, hole.centerY() + r);
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (customView != null && locateTarget()) {
            // Centres the custom view under the hole and clamps x to the view's width: hole centre
            // 50 and custom width 200 give 50 - 100 = -50, clamped to 0.
            int x = (int) Math.max(0, Math.min(hole.centerX() - customView.getWidth() / 2f, getWidth() - customView.getWidth()));
            // The top edge sits offsetY pixels below the hole's bottom; y is not clamped.
            int y = (int) hole.bottom + offsetY;
            // Keeps the size FrameLayout measured and only moves the child.
            customView.layout(x, y, x + customView.getWidth(), y + customView.getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dim layer is painted first, because the hole can only be cut out of pixels that are
        // already there.
        canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
        if (locateTarget()) {
            if (shape == SHAPE_RECTANGLE) {
                // Here the radius is the corner radius; for circles it was already added to the
                // hole's size.
                canvas.drawRoundRect(hole, radius, radius, clearPaint);
            } else {
                canvas.drawOval(hole, clearPaint);
            }
        }
    }

    public static class Builder {
        private final GuideView guideView;

        public Builder(Context context) {
            // The view is created up front and each setter writes into it; build() returns this
            // same instance.
            guideView = new GuideView(context);
        }

        public Builder setTargetView(View targetView) {
            guideView.targetView = targetView;
            return this;
        }

        /** The target is looked up in the window by id when the guide is shown. */
        public Builder setTargetViewId(int targetViewId) {
            guideView.targetViewId = targetViewId;
            return this;
        }

        public Builder setCustomView(View customView) {
            guideView.customView = customView;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            guideView.offsetY = offsetY;
            return this;
        }

        /** Corner radius of the rectangle, or extra radius of the circle, in px. */
        public Builder setRadius(int radius) {
            guideView.radius = radius;
            return this;
        }

        public Builder setShape(int shape) {
            guideView.shape = shape;
            return this;
        }

        public GuideView build() {
            return guideView;
        }
    }
}
