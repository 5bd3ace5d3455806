// Stand-in for SVGAPlayer's SVGAImageView: an ImageView that plays an entity's loops on a timer and reports them to its callback.
package com.opensource.svgaplayer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Unlike SVGAPlayer's view, which times a loop by the entity's frame count and frame rate, this
 * one times every loop as the fixed SVGAVideoEntity.LOOP_MILLIS and reports loops through the
 * callback.
 */
public class SVGAImageView extends ImageView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable loopEnd = this::onLoopEnd;
    private SVGACallback callback;
    /** Number of loops to play; 0 or less plays until stopped. */
    private int loops;
    private int loopsDone;
    private boolean animating;
    private boolean clearsAfterStop = true;
    private boolean clearsAfterDetached = true;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // app:loopCount, as the library reads it
        int loopCount = context.getResources().getIdentifier("loopCount", "attr", context.getPackageName());
        if (attrs != null && loopCount != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{loopCount});
            loops = a.getInt(0, 0);
            a.recycle();
        }
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setClearsAfterDetached(boolean clearsAfterDetached) {
        this.clearsAfterDetached = clearsAfterDetached;
    }

    public SVGAVideoEntity getVideoItem() {
        Drawable d = getDrawable();
        return d instanceof SVGADrawable ? ((SVGADrawable) d).videoItem : null;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    public boolean isAnimating() {
        return animating;
    }

    /** Plays from the first frame. */
    public void startAnimation() {
        stepToFrame(0, true);
    }

    public void stepToFrame(int frame, boolean andPlay) {
        if (getVideoItem() == null) return;
        handler.removeCallbacks(loopEnd);
        animating = false;
        // The library reports onStep for every frame with the played fraction; here it comes with
        // 0.0 only here and at each loop start.
        if (callback != null) callback.onStep(frame, 0.0);
        if (andPlay) {
            animating = true;
            loopsDone = 0;
            // A played step runs a whole loop from this point, whatever frame was asked for, where
            // the library plays on from that frame.
            handler.postDelayed(loopEnd, SVGAVideoEntity.LOOP_MILLIS);
        }
    }

    private void onLoopEnd() {
        if (!animating) return;
        loopsDone++;
        if (loops > 0 && loopsDone >= loops) {
            animating = false;
            if (clearsAfterStop) setImageDrawable(null);
            if (callback != null) callback.onFinished();
            return;
        }
        if (callback != null) {
            callback.onRepeat();
            callback.onStep(0, 0.0);
        }
        handler.postDelayed(loopEnd, SVGAVideoEntity.LOOP_MILLIS);
    }

    public void pauseAnimation() {
        handler.removeCallbacks(loopEnd);
        animating = false;
        if (callback != null) callback.onPause();
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        handler.removeCallbacks(loopEnd);
        animating = false;
        if (clear) setImageDrawable(null);
    }

    public void clear() {
        stopAnimation(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(clearsAfterDetached);
    }
}
