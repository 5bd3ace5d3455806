package com.fenvanor.ui.click;

import android.view.View;

/**
 * Debounced click listener base class.
 * Prevents duplicate triggers caused by rapid clicks.
 */
    public abstract class DebouncedClickListener implements View.OnClickListener {
    
    @Override
    public void onClick(View v) {
        // The window is static and shared, so a fast click on any view also suppresses this one.
        if (ClickGuard.isFastClick()) return;
        onClickEvent(v);
    }
    
    /**
     * Handles click events.
     * @param v The clicked view.
     */
    protected abstract void onClickEvent(View v);
}
