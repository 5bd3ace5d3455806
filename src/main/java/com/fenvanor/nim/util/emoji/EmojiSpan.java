/*
 * Draws an emoji image centred vertically between the line's top and bottom instead of sitting on
 * the baseline.
 */
package com.fenvanor.nim.util.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An emoji image drawn centred on the text line.
 */
public class EmojiSpan extends ImageSpan {
    public EmojiSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Example: top 0, bottom 60 and an image 40 px high give dy 10; save and restore keep the
        // shift off later drawing.
        float dy = top + (bottom - top - drawable.getBounds().height()) / 2f;
        canvas.translate(x, dy);
        drawable.draw(canvas);
        canvas.restore();
    }
}
