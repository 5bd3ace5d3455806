// Stand-in for jaaksi PickerView's BasePickerView: a wheel of rows scrolled by dragging, reporting the row it stops on.
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public abstract class BasePickerView extends View {
    /** visible rows (an even count shows one more, so the selected row is in the middle) */
    public static int sDefaultVisibleItemCount = 5;
    /** row height, dp */
    public static int sDefaultItemSize = 40;
    /** whether the wheel wraps around */
    public static boolean sDefaultIsCirculation = false;

    public interface OnSelectedListener {
        void onSelected(BasePickerView view, int position);
    }

    protected final int itemHeight;
    protected final boolean cyclic;
    protected int count;
    protected int selected;
    /** drag offset of the rows, px */
    protected float offset;
    private float lastY;
    private boolean scrolling;
    private OnSelectedListener listener;

    public BasePickerView(Context context) {
        this(context, null);
    }

    public BasePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (sDefaultItemSize * context.getResources().getDisplayMetrics().density + 0.5f);
        cyclic = sDefaultIsCirculation;
    }

    protected int visibleRows() {
        return sDefaultVisibleItemCount | 1;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selected;
    }

    public void setSelectedPosition(int position) {
        selected = count == 0 ? 0 : Math.max(0, Math.min(position, count - 1));
        offset = 0;
        invalidate();
    }

    public boolean isScrolling() {
        return scrolling;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * visibleRows(), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count == 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                scrolling = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // dragging down by a row shows the previous row in the middle
                while (offset > itemHeight / 2f && (cyclic || selected > 0)) {
                    selected = (selected - 1 + count) % count;
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2f && (cyclic || selected < count - 1)) {
                    selected = (selected + 1) % count;
                    offset += itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Letting go snaps straight to the row under the centre, with no fling, inertia or
                // settling animation, unlike the library's wheel, which keeps scrolling after a
                // fling and eases onto a row. Here onSelected is sent at once on every release,
                // even when the row has not changed.
                offset = 0;
                scrolling = false;
                invalidate();
                if (listener != null) listener.onSelected(this, selected);
                return true;
            default:
                return true;
        }
    }
}
