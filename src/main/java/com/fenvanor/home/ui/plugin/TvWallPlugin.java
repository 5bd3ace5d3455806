/*
 * Drives TV wall auto-scroll with a delayed handler message 10 posted 3000 ms ahead; markResumed
 * schedules it and markPaused removes it.
 */
package com.fenvanor.home.ui.plugin;

import android.os.Handler;

import com.fenvanor.common.lifecycle.LifecycleImpl;
import com.fenvanor.home.ui.adapter.WallNewAdapter;

/**
 * Description: 首页TV墙自动滚动模块
 */
public class TvWallPlugin extends LifecycleImpl {
    private Handler handler;
    private WallNewAdapter adapter;
    private boolean paused;

    protected TvWallPlugin() {
        super(null);
    }

    private void cancelAutoScroll() {
        if (handler != null) {
            handler.removeMessages(10);
        }
    }

    private void startAutoScroll() {
        // Scrolling is skipped when there is no adapter or hasMultipleItems is false.
        if (adapter == null || !adapter.hasMultipleItems()) {
            return;
        }
        if (!paused) {
            // Removing the pending message first keeps at most one queued.
            cancelAutoScroll();
            handler.sendEmptyMessageDelayed(10, 3000);
        }
    }

    @Override
    public void markPaused() {
        super.markPaused();
        cancelAutoScroll();
    }

    @Override
    public void markResumed() {
        super.markResumed();
        startAutoScroll();
    }

}
