package com.fenvanor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The gender and age badge ({@link SexAgeView}) under the name some layouts use.
 */
public class SexAgeNewView extends SexAgeView {

    public SexAgeNewView(Context context) {
        super(context);
    }

    public SexAgeNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SexAgeNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
