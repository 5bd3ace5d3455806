// Stand-in for ShapeView's ShapeDrawableBuilder: a solid rounded background for its view.
package com.hjq.shape.builder;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShapeDrawableBuilder {
    private final View view;
    private int solidColor;
    private float radius;
    private int[] gradientColors;
    private int gradientAngle;

    public ShapeDrawableBuilder(View view) {
        this.view = view;
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        return this;
    }

    public ShapeDrawableBuilder setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public ShapeDrawableBuilder setSolidGradientColors(int startColor, int endColor) {
        gradientColors = new int[]{startColor, endColor};
        return this;
    }

    /** The gradient's direction in degrees: 0 left to right, 90 bottom to top, -90 top to bottom. */
    public ShapeDrawableBuilder setSolidGradientOrientation(int angle) {
        gradientAngle = angle;
        return this;
    }

    /**
     * Paints only a rounded rectangle with a solid or two-colour fill, whereas ShapeView's real
     * builder also applies stroke, shadow and state-colour settings.
     */
    public void intoBackground() {
        GradientDrawable drawable = new GradientDrawable();
        if (gradientColors != null) {
            int angle = ((gradientAngle % 360) + 360) % 360;
            drawable.setOrientation(angle == 90 ? GradientDrawable.Orientation.BOTTOM_TOP : angle == 180 ? GradientDrawable.Orientation.RIGHT_LEFT
                    : angle == 270 ? GradientDrawable.Orientation.TOP_BOTTOM : GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(gradientColors);
        }
        drawable.setShape(GradientDrawable.RECTANGLE);
        if (gradientColors == null) drawable.setColor(solidColor);
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }
}
