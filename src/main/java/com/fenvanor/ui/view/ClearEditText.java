/*
 * Keeps the end compound drawable in step with focus and text: the constructor, focus changes and
 * every text change call updateClearIcon, which puts the icon in the end slot or removes it.
 * onTouchEvent treats an ACTION_UP inside the icon's band at the end edge as a tap on the icon and
 * empties the text. The text watcher then hides the icon again.
 */
package com.fenvanor.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.fenvanor.ui.R;

/**
 * An input field that shows a clear icon at its end while it has focus and text; tapping the icon
 * empties the field.
 */
public class ClearEditText extends AppCompatEditText implements TextWatcher {

    private final Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearIcon = ContextCompat.getDrawable(context, R.drawable.ui_edit_clear);
        // Compound drawables need bounds before they are set; the intrinsic size is used, and the
        // touch check later reads this width.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        addTextChangedListener(this);
        // Sets the starting state; without focus the icon stays hidden.
        updateClearIcon();
    }

    private void updateClearIcon() {
        boolean show = isFocused() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Only the end slot changes; start, top and bottom drawables set elsewhere are kept.
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps are tested only while the icon is actually shown, so with the icon hidden every
        // touch goes to normal editing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] == clearIcon) {
            // In RTL the end is the left edge, so the band is measured from x = 0; in LTR with
            // width 300, end padding 10 and a 24px icon the band runs from x 266 to 300. Only x is
            // tested.
            boolean onIcon = getLayoutDirection() == LAYOUT_DIRECTION_RTL
                    ? event.getX() <= getPaddingEnd() + clearIcon.getBounds().width()
                    : event.getX() >= getWidth() - getPaddingEnd() - clearIcon.getBounds().width();
            if (onIcon) {
                setText("");
                // Returning true keeps the editor from also handling this ACTION_UP.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including setText(""), so emptying the field also hides the icon.
        updateClearIcon();
    }
}
