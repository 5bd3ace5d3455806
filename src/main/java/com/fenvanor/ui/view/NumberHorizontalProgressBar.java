/*
 * Draws a track, a filled part proportional to the progress and the label "N%" just after the
 * track, all sized from the current width and height at draw time. setProgress clamps the value
 * and invalidates.
 */
package com.fenvanor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A rounded horizontal progress bar (0-100) with the percentage written at the end of the filled
 * part.
 */
public class NumberHorizontalProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public NumberHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public NumberHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#F3F4F5"));
        barPaint.setColor(Color.parseColor("#6E3EFF"));
        textPaint.setColor(Color.parseColor("#6E3EFF"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamped so the fill never runs past the track: 120 becomes 100.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String label = progress + "%";
        float textWidth = textPaint.measureText(label);
        // The bar is a third of the view's height and vertically centred.
        float barHeight = getHeight() / 3f;
        float top = (getHeight() - barHeight) / 2;
        // Leaves room at the end for the label plus a gap of barHeight, half of it before the
        // text. With width 300, height 30 and a 20px-wide label, barHeight is 10 and the track is
        // 270 wide.
        float trackWidth = getWidth() - textWidth - barHeight;
        rect.set(0, top, trackWidth, top + barHeight);
        canvas.drawRoundRect(rect, barHeight / 2, barHeight / 2, trackPaint);
        // Reuses the rect with only its right edge moved; at 40% of a 270 track the fill ends at
        // 108.
        rect.right = trackWidth * progress / 100f;
        canvas.drawRoundRect(rect, barHeight / 2, barHeight / 2, barPaint);
        // Subtracting half of descent plus ascent puts the text's vertical centre on the view's
        // middle line, since ascent is negative.
        canvas.drawText(label, trackWidth + barHeight / 2, getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
