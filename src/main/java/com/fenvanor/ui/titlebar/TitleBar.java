/*
 * Builds a title bar from three TextViews in a FrameLayout: the left view at the start, the title
 * centred, and the right view at the end. Layout attributes set the initial title, icons and right
 * text. Each view forwards its clicks to the listener, if one has been set, and icons sit before
 * the text on the left view and after it on the right.
 */
package com.fenvanor.ui.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.fenvanor.ui.R;

/**
 * A title bar with a back (left) view, a centred title and a right view, each reporting its clicks
 * to the {@link TitleBarListener}. The left and right views show an icon, a text or both.
 */
public class TitleBar extends FrameLayout {

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    /**
     * Read at click time, so it may be set or replaced after construction; while it is null,
     * clicks do nothing.
     */
    private TitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 12 dp of side padding is converted to pixels for the current density; the bar is at
        // least 48 dp high.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        // Children are added in this order, so where they overlap the later one draws on top: the
        // right view over the title, and the title over the left view.
        leftView = newPart(Gravity.START | Gravity.CENTER_VERTICAL, padding);
        titleView = newPart(Gravity.CENTER, padding);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        rightView = newPart(Gravity.END | Gravity.CENTER_VERTICAL, padding);
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        setTitle(array.getText(R.styleable.TitleBar_barTitle));
        // Without the attribute the left view gets the back drawable, while a right icon id of 0
        // leaves that view with no icon.
        setLeftIcon(array.getResourceId(R.styleable.TitleBar_leftIcon, R.drawable.ui_titlebar_back));
        setRightTitle(array.getText(R.styleable.TitleBar_rightTitle));
        setRightIcon(array.getResourceId(R.styleable.TitleBar_rightIcon, 0));
        // The typed array is recycled once all attributes are read and must not be used
        // afterwards.
        array.recycle();

        leftView.setOnClickListener(v -> {
            if (listener != null) listener.onLeftClick(this);
        });
        titleView.setOnClickListener(v -> {
            if (listener != null) listener.onTitleClick(this);
        });
        rightView.setOnClickListener(v -> {
            if (listener != null) listener.onRightClick(this);
        });
    }

    private TextView newPart(int gravity, int padding) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, 0, padding, 0);
        view.setTextColor(ContextCompat.getColor(getContext(), R.color.color_32374F));
        // Each part is as wide as its content and as tall as the bar, and is placed by the gravity
        // given.
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    public void setOnTitleBarListener(TitleBarListener listener) {
        this.listener = listener;
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(@StringRes int id) {
        // getText keeps any styling held in the string resource.
        setTitle(getResources().getText(id));
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getRightView() {
        return rightView;
    }

    public void setLeftIcon(@DrawableRes int id) {
        // Id 0 clears the icon instead of loading a drawable.
        setIcon(leftView, id == 0 ? null : ContextCompat.getDrawable(getContext(), id), true);
    }

    /** The back icon is the left view's icon. */
    public void setBackIcon(@DrawableRes int id) {
        setLeftIcon(id);
    }

    public void setRightIcon(@DrawableRes int id) {
        setRightIcon(id == 0 ? null : ContextCompat.getDrawable(getContext(), id));
    }

    public void setRightIcon(Drawable drawable) {
        setIcon(rightView, drawable, false);
    }

    public void setRightTitle(CharSequence title) {
        rightView.setText(title);
    }

    public void setRightTitleColor(@ColorInt int color) {
        rightView.setTextColor(color);
    }

    public void setBarBackground(Drawable background) {
        setBackground(background);
    }

    /**
     * Bounds are set to the intrinsic size because the relative compound-drawable setter uses the
     * drawable's existing bounds. Each call fills both slots: true puts the icon before the text
     * and clears the end slot, and false puts it after the text and clears the start slot.
     */
    private static void setIcon(TextView view, Drawable icon, boolean start) {
        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        view.setCompoundDrawablesRelative(start ? icon : null, null, start ? null : icon, null);
    }
}
