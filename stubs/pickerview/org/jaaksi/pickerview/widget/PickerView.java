// Stand-in for jaaksi PickerView's PickerView: a wheel that draws its text rows, the selected one in the middle.
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

public class PickerView extends BasePickerView {
    /** text size of the other rows, sp */
    public static int sOutTextSize = 14;
    /** text size of the selected row, sp */
    public static int sCenterTextSize = 18;
    /** text colour of the selected row */
    public static int sCenterColor = Color.BLACK;
    /** text colour of the other rows */
    public static int sOutColor = Color.GRAY;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<CharSequence> items = new ArrayList<>();
    private float outTextSize;
    private float centerTextSize;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(sOutTextSize, sCenterTextSize);
    }

    /** sp */
    public void setTextSize(int minTextSize, int maxTextSize) {
        outTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, minTextSize, getResources().getDisplayMetrics());
        centerTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, maxTextSize, getResources().getDisplayMetrics());
        invalidate();
    }

    public void setItems(List<CharSequence> labels, int position) {
        items.clear();
        items.addAll(labels);
        count = items.size();
        setSelectedPosition(position);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        int half = visibleRows() / 2;
        float centerTop = half * itemHeight;
        if (DefaultCenterDecoration.sDefaultDrawable != null) {
            android.graphics.Rect m = DefaultCenterDecoration.sDefaultMarginRect != null ? DefaultCenterDecoration.sDefaultMarginRect : new android.graphics.Rect();
            DefaultCenterDecoration.sDefaultDrawable.setBounds(m.left, (int) centerTop + m.top, getWidth() - m.right, (int) centerTop + itemHeight - m.bottom);
            DefaultCenterDecoration.sDefaultDrawable.draw(canvas);
        }
        linePaint.setColor(DefaultCenterDecoration.sDefaultLineColor);
        linePaint.setStrokeWidth(DefaultCenterDecoration.sDefaultLineWidth * density);
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
        for (int row = -half - 1; row <= half + 1; row++) {
            int index = selected + row;
            if (cyclic && count > 0) index = ((index % count) + count) % count;
            if (index < 0 || index >= count) continue;
            paint.setTextSize(row == 0 ? centerTextSize : outTextSize);
            paint.setColor(row == 0 ? sCenterColor : sOutColor);
            float y = centerTop + row * itemHeight + offset + itemHeight / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(String.valueOf(items.get(index)), getWidth() / 2f, y, paint);
        }
    }
}
