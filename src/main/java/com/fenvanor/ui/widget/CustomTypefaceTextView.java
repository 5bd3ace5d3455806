/*
 * Text view that loads a font from the app's assets when the textTypePath attribute is set, and
 * otherwise keeps the normal typeface. Both shorter constructors chain to the three-argument one,
 * so every way of creating the view reads the attribute.
 */
package com.fenvanor.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.fenvanor.ui.R;

public class CustomTypefaceTextView extends AppCompatTextView {
    public CustomTypefaceTextView(@NonNull Context context) {
        this(context,null);
    }

    public CustomTypefaceTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTypefaceTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable
                .CustomTypefaceTextView, defStyleAttr, 0);
        try {
            String pathTypeFace = typedArray.getString(R.styleable.CustomTypefaceTextView_textTypePath);
            // A missing or empty attribute skips font loading entirely.
            if(!TextUtils.isEmpty(pathTypeFace)){
                Typeface typeface = Typeface.createFromAsset(context.getResources().getAssets(), pathTypeFace);
                setTypeface(typeface);
            }
        } finally {
            // Being in finally, recycle returns the TypedArray even if loading the font throws.
            typedArray.recycle();
        }
    }
}
