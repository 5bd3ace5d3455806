package com.fenvanor.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A small badge with the gender sign and the age: blue for men (1), pink for women (0, as FenvanorGender), grey when
 * the gender is unknown; the age is left out when it is not above 0.
 */
public class SexAgeView extends AppCompatTextView {

    public static final int MALE = 1;
    public static final int FEMALE = 0;

    public SexAgeView(Context context) {
        this(context, null);
    }

    public SexAgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SexAgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
    }

    public void setGenderAndAge(int gender, int age) {
        String sign = gender == MALE ? "\u2642" : gender == FEMALE ? "\u2640" : "";
        setText(age > 0 ? (sign.isEmpty() ? String.valueOf(age) : sign + " " + age) : sign);
        GradientDrawable background = new GradientDrawable();
        background.setColor(gender == MALE ? Color.parseColor("#4FA8FF") : gender == FEMALE ? Color.parseColor("#FF6FBE") : Color.parseColor("#ABB0C2"));
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        setBackground(background);
    }
}
