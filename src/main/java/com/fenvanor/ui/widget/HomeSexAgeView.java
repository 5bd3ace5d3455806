/*
 * Plain TextView with the three standard constructors, each keeping the context in a field. onDraw
 * only defers to TextView, so the view draws exactly as a TextView would.
 */
package com.fenvanor.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * The lint suppression allows extending the platform TextView instead of the AppCompat one.
 */
@SuppressLint("AppCompatCustomView")
public  class HomeSexAgeView extends TextView {
    private Context context;
    public HomeSexAgeView(Context context) {
        super(context);
        this.context = context;
    }

    public HomeSexAgeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HomeSexAgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
