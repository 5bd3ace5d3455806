/*
 * The text lives in the EditText, limited to BOX_COUNT characters by an input filter. The usual
 * background and cursor are switched off, and onDraw paints the boxes and one character per box
 * itself. A text watcher forwards each change to the listener, remembers whether the field was
 * full and asks for a redraw. Box size and gaps are worked out from the current width and height
 * on every draw.
 */
package com.fenvanor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A verification code field drawn as a row of boxes, one digit per box. The listener hears every
 * change, and hears onInputComplete with the text and its length when the boxes fill up or stop
 * being full.
 */
public class SplitEditText extends AppCompatEditText {

    private static final int BOX_COUNT = 4;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private OnTextInputListener listener;
    /**
     * Whether the text had BOX_COUNT characters after the previous change; it lets the edit that
     * takes the field from full back to shorter be reported as well.
     */
    private boolean wasComplete;

    public SplitEditText(Context context) {
        this(context, null);
    }

    public SplitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LengthFilter drops characters beyond BOX_COUNT, so the field never holds more than four.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(BOX_COUNT)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        // With no background, only the boxes drawn in onDraw show.
        setBackground(null);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        boxPaint.setColor(Color.parseColor("#ABB0C2"));
        textPaint.setColor(Color.parseColor("#32374F"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                boolean complete = text.length() == BOX_COUNT;
                if (listener != null) {
                    listener.onTextChange(text);
                    // Fires on reaching four and on the first edit after that: "1234" reports
                    // ("1234", 4), deleting to "123" reports ("123", 3), and further deletes
                    // report only onTextChange.
                    if (complete || wasComplete) {
                        listener.onInputComplete(text, text.length());
                    }
                }
                // Updated even without a listener, so a listener set later still sees the right
                // transition.
                wasComplete = complete;
                // The boxes are drawn from the text, so each change needs a redraw.
                invalidate();
            }
        });
    }

    public void setOnTextInputListener(OnTextInputListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Gaps are 4% of the width, and a box's side is the width left after three gaps divided by
        // four, capped by the height. For 400x80 the gap is 16 and (400 - 48) / 4 = 88 is capped
        // to 80, so top is 0.
        float gap = getWidth() * 0.04f;
        float size = Math.min((getWidth() - gap * (BOX_COUNT - 1)) / BOX_COUNT, getHeight());
        float top = (getHeight() - size) / 2;
        // The digit size follows the box, half its side.
        textPaint.setTextSize(size * 0.5f);
        CharSequence text = getText();
        for (int i = 0; i < BOX_COUNT; i++) {
            // Boxes start at x = 0, so when the height caps the size the row is left-aligned and
            // does not fill the width.
            float left = i * (size + gap);
            box.set(left, top, left + size, top + size);
            canvas.drawRoundRect(box, size * 0.15f, size * 0.15f, boxPaint);
            if (text != null && i < text.length()) {
                // Draws the i-th character centred in box i; boxes past the text length stay
                // empty.
                canvas.drawText(String.valueOf(text.charAt(i)), box.centerX(), box.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            }
        }
    }

    public interface OnTextInputListener {
        void onTextChange(String text);

        void onInputComplete(String text, int length);
    }
}
