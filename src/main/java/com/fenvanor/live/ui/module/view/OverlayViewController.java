/*
 * Holds a container FrameLayout and an ImageView. addOverlay puts at most one view into the
 * container and records its tag. setOverlayVisible either shows the image at once or fades it out
 * over 100 ms and then hides it. The viewAdded flag is what makes addOverlay one-shot; only
 * setViewAdded(false) re-arms it. If either constructor argument is null, the operations that need
 * it do nothing.
 */
package com.fenvanor.live.ui.module.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class OverlayViewController {
    private final FrameLayout frameLayout;
    private final ImageView imageView;
    private String tag;
    private boolean viewAdded;

    public OverlayViewController(FrameLayout frameLayout, ImageView imageView) {
        this.frameLayout = frameLayout;
        this.imageView = imageView;
    }

    /**
     * Static accessor used by the anonymous fade-end listener to reach the image.
     */
    public static final ImageView getImageView(OverlayViewController overlayViewController) {
        return overlayViewController.imageView;
    }

    public final String getTag() {
        return this.tag;
    }

    public final boolean isViewAdded() {
        return this.viewAdded;
    }

    public final void setViewAdded(boolean viewAdded) {
        this.viewAdded = viewAdded;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final void addOverlay(View view, String tag) {
        // A null view or an earlier successful call returns early, leaving the stored tag
        // unchanged.
        if (view == null || isViewAdded()) {
            return;
        }
        // The flag and tag are set before the container null check, so with a null container the
        // overlay still counts as added even though nothing was attached.
        setViewAdded(true);
        setTag(tag);
        FrameLayout frameLayout = this.frameLayout;
        if (frameLayout != null) {
            frameLayout.addView(view);
        }
    }

    public final void setOverlayVisible(boolean visible) {
        if (visible) {
            ImageView imageView = this.imageView;
            if (imageView == null) {
                return;
            }
            // The listener is removed before cancelling. Cancelling a running fade would otherwise
            // fire its end callback and set the image GONE right after it is shown here.
            imageView.animate().setListener(null).cancel();
            // Needed because a finished fade leaves alpha at 0.
            imageView.setAlpha(1.0f);
            // 0 is View.VISIBLE.
            imageView.setVisibility(0);
            return;
        }
        ImageView imageView2 = this.imageView;
        if (imageView2 == null) {
            return;
        }
        imageView2.animate().alpha(0.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // 8 is View.GONE; this runs only when the 100 ms fade reaches its end.
                OverlayViewController.getImageView(OverlayViewController.this).setVisibility(8);
            }
        }).setDuration(100).setInterpolator(new AccelerateDecelerateInterpolator()).start();
    }
}
