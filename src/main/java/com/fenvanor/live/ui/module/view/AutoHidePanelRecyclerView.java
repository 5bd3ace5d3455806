/*
 * A vertical list that, once a PanelSwitchHelper has been supplied through setPanelSwitchHelper,
 * calls the helper's hookSystemBackByPanelSwitcher on every touch event except cancel, and then
 * lets RecyclerView handle the touch as usual.
 */
package com.fenvanor.live.ui.module.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.effective.android.panel.PanelSwitchHelper;

/**
 * 触摸关闭键盘的RecyclerView
 */

public class AutoHidePanelRecyclerView extends RecyclerView {

    /**
     * Stays null until setPanelSwitchHelper is called; while it is null, touch handling is plain
     * RecyclerView behaviour.
     */
    PanelSwitchHelper panelSwitchHelper;

    public AutoHidePanelRecyclerView(Context context) {
        this(context, null);
    }

    public AutoHidePanelRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoHidePanelRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor funnels here, so each instance starts with a vertical
        // LinearLayoutManager; a later setLayoutManager call replaces it.
        this.setLayoutManager(new LinearLayoutManager(context));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Down, move and up events all pass this check, so one drag calls the helper many times;
        // only ACTION_CANCEL is skipped.
        if (e != null && e.getAction() != MotionEvent.ACTION_CANCEL) {
            if (panelSwitchHelper != null) {
                panelSwitchHelper.hookSystemBackByPanelSwitcher();
            }
        }
        // Always delegates, so scrolling works whether or not the helper ran.
        return super.onTouchEvent(e);
    }


    /**
     * 设置键盘帮助类，用于关闭键盘
     *
     * @param helper 键盘帮助类
     */
    public void setPanelSwitchHelper(PanelSwitchHelper helper) {
        panelSwitchHelper = helper;
    }
}
