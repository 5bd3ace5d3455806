/*
 * Reads the corner radius and oval flag once from attributes, then on every draw clips the canvas
 * to an oval or rounded rectangle covering the whole view before the image is drawn.
 */
package com.fenvanor.ui.view.roundediv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvanor.ui.R;

/**
 * An image view with rounded corners ({@code riv_corner_radius}), or an oval ({@code riv_oval}).
 */
public class RoundedImageView extends AppCompatImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private float cornerRadius;
    private boolean oval;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Values come from the layout's attributes and the given default style; the radius
        // defaults to 0, which means square corners.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyle, 0);
        cornerRadius = array.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0f);
        oval = array.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
        // The TypedArray is handed back once both values are read.
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        // The oval flag takes precedence over the radius; a view that is not square gets an
        // ellipse.
        if (oval) {
            clip.addOval(bounds, Path.Direction.CW);
        } else {
            clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        // Save and restore keep the clip to this image drawing, so drawing after it on the same
        // canvas is not clipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
