/*
 * A FrameLayout that, on each accepted tap, adds a heart or face icon and moves it along a
 * randomised cubic Bézier path upward from near the bottom-right while it fades, then removes it.
 * Accepted taps are reported through LiveApi.digTotals. The first one is sent at once; later ones
 * build up in pendingLikes and are flushed by a task that reposts itself every 5 seconds on the
 * main thread, plus once on detach. startSession sets the room id and optionally a window of
 * recent tap times used to drop slow taps.
 */
package com.fenvanor.live.ui.module.view.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvanor.base.thread.AppExecutors;
import com.fenvanor.live.api.LiveApi;
import com.fenvanor.ui.R;

import java.util.Random;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class HeartRedLayout extends FrameLayout {

    private int horizontalRange;
    private int verticalRange;
    /**
     * Replaced in each onTap before the animator is built; getPointFs reads lp.height, so it must
     * not run before the first tap.
     */
    private FrameLayout.LayoutParams lp;
    private int screenWidth;
    private LinearInterpolator interpolator;
    /**
     * Start and end x of every path: screen width minus dp_100.
     */
    private int minX;
    private int bottomY;

    private Context context;
    /**
     * False until the first counted tap, which bypasses batching.
     */
    private Boolean started = false;
    /**
     * Null until startSession runs, and sent as-is to digTotals.
     */
    private String roomId;

    // Sampling state for tap intervals and batched reporting
    private long[] tapTimestamps = null; // most recent tap uptimes, oldest first
    private int tapIntervalMs = 200; // max time span between the oldest and newest sampled tap
    private int pendingLikes = 0; // accumulated taps to report
    private Runnable flushTask; // periodic reporter

    public HeartRedLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public HeartRedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }
    /**
     * 贝塞尔曲线
     *
     */
    private AnimatorSet getAnimatorSet(ImageView imageView) {
        // 透明度动画
        ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, "alpha", 0.3f, 1f);

        AnimatorSet alphaAnimatorSet = new AnimatorSet();
        alphaAnimatorSet.playTogether(alpha);
        // Runs for the same 1300 ms as the path animator, whose update listener also writes alpha
        // on every frame.
        alphaAnimatorSet.setDuration(1300);

        // 路径动画 点赞上升动画
        ValueAnimator valueAnim = createPathAnim(imageView);

        // 组合动画
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaAnimatorSet, valueAnim);
        animatorSet.setTarget(imageView);
        return animatorSet;
    }

    private ValueAnimator createPathAnim(ImageView imageView) {
        PointF[] pointFs = getPointFs();

        // 贝塞尔
        BezierPointEvaluator mEvaluator = new BezierPointEvaluator(pointFs[1], pointFs[2], minX + 200, bottomY - 550);
        ValueAnimator valueAnim = ValueAnimator.ofObject(mEvaluator, pointFs[0], pointFs[3]);
        valueAnim.addUpdateListener(animation -> {
            PointF animatedValue = (PointF) animation.getAnimatedValue();
            imageView.setX(animatedValue.x);
            imageView.setY(animatedValue.y);
            // Fades from 1 to 0 across the run, linear because of the interpolator.
            imageView.setAlpha(1 - animation.getAnimatedFraction());
        });
        valueAnim.setTarget(imageView);
        valueAnim.setDuration(1300);
        valueAnim.setInterpolator(interpolator);
        return valueAnim;
    }

    private void init() {
        flushTask = () -> flushPendingLikes();
        // The first flush is scheduled from the constructor, 5 s later, whether or not the view is
        // attached yet.
        AppExecutors.getInstance().postMainDelayed(flushTask, 1000 * 5);
        interpolator = new LinearInterpolator();
        screenWidth = UIUtil.getScreenWidth(context);
        minX = screenWidth - (int) getResources().getDimension(R.dimen.dp_100);

        bottomY = UIUtil.getScreenHeight(context) - (int) getResources().getDimension(R.dimen.dp_70);

        horizontalRange = 400;
        verticalRange = 600;
        tapIntervalMs = 200;
    }

    // Send pending likes if any
    private void flushPendingLikes() {
        if (pendingLikes > 0) {
            LiveApi.digTotals(roomId, pendingLikes);
            pendingLikes = 0;
        }
        // Reposts even when nothing was pending; only the removal in onDetachedFromWindow ends
        // this chain.
        AppExecutors.getInstance().postMainDelayed(flushTask, 1000 * 5);
    }
    private PointF[] getPointFs() {
        PointF[] pointFs = new PointF[4];
        // 开始点
        pointFs[0] = new PointF();
        pointFs[0].x = minX;
        pointFs[0].y = bottomY;
        // 控制点1
        pointFs[1] = new PointF();
        // nextInt(400) yields 0–399, so this x lies between screenWidth−439 and screenWidth−40.
        pointFs[1].x = screenWidth - new Random().nextInt(horizontalRange) - 40;
        // Offset by the icon height of 100, so this control point can sit up to 100 px below
        // bottomY.
        pointFs[1].y = bottomY - new Random().nextInt(verticalRange) + lp.height;
        // 控制点2
        pointFs[2] = new PointF();
        pointFs[2].x = screenWidth - new Random().nextInt(horizontalRange) - 40;
        pointFs[2].y = bottomY - new Random().nextInt(verticalRange);
        // 结束点
        pointFs[3] = new PointF();
        pointFs[3].x = minX;
        pointFs[3].y = bottomY - verticalRange;
        return pointFs;
    }

    /**
     * Each call records the tap time first. A tap counts only if the oldest and newest recorded
     * times differ by no more than 200 ms. The array starts as zeros, so with sampleCount 3 the
     * first two taps are dropped. With taps at 1000, 1100 and 1150, the third gives a span of 150
     * and counts. With sampleCount 1 the span is always 0, so every tap counts.
     */
    public void onTap(float x, float y) {
        // sampling check: the sampled taps must all fall within tapIntervalMs
        if (tapTimestamps != null) {
            // shift left then append
            System.arraycopy(tapTimestamps, 1, tapTimestamps, 0, tapTimestamps.length - 1);
            tapTimestamps[tapTimestamps.length - 1] = SystemClock.uptimeMillis();
            long t1 = tapTimestamps[tapTimestamps.length - 1];
            long t0 = tapTimestamps[0];
            if (t1 - t0 > tapIntervalMs) {
                return; // skip counting and animation when not sampled
            }
        }
        // Accumulate pending likes for periodic flush, but on the very first
        // tap send immediately and reset pending counter to 0.
        pendingLikes++;
        // Send the first counted tap immediately
        if (!started) {
            started = true;
            // pendingLikes is always 1 here, because started flips on the first counted tap.
            if (pendingLikes == 1) {
                LiveApi.digTotals(roomId, pendingLikes);
                pendingLikes = 0;
            }
        }

        ImageView imageView = new ImageView(context);
        // 设置布局参数
        lp = new FrameLayout.LayoutParams(100, 100);
        imageView.setLayoutParams(lp);

        Random random = new Random();
        int i = random.nextInt(2);
        // 随机选择图标
        imageView.setImageResource(i == 1 ? R.drawable.live_level_love : R.drawable.live_level_face);

        // 为了防止动画还未执行时 ImageView 已经显示在界面上
        imageView.setVisibility(View.GONE);
        // The icon is added GONE; the start listener makes it visible so it never shows at
        // position 0,0.
        this.addView(imageView);

        AnimatorSet animatorSet = getAnimatorSet(imageView);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Each icon removes itself when its animation ends, so children do not pile up.
                removeView(imageView);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                imageView.setVisibility(VISIBLE);
            }
        });
        animatorSet.start();
    }

    /**
     * Start a tap-sampling session with a given sampleCount and roomId.
     */
    public void startSession(int sampleCount, String roomId1) {
        // The room id is set even when sampleCount is below 1; in that case any earlier window
        // stays, or sampling remains off if none was set.
        this.roomId = roomId1;
        if (sampleCount < 1) {
            return;
        }
        tapTimestamps = new long[sampleCount];
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears all icons and hides the layout before the final flush.
        setGoneState(true);
        // Flush any pending likes once on detach
        if (pendingLikes > 0) {
            LiveApi.digTotals(roomId, pendingLikes);
            pendingLikes = 0;
        }
        // Clear callbacks
        if (flushTask != null) {
            AppExecutors.getInstance().removeMainCallbacks(flushTask);
            // Nulled and never reposted, so reattaching this instance does not resume periodic
            // reporting; only the constructor's init schedules it.
            flushTask = null;
        }
        super.onDetachedFromWindow();
    }

    public void setGoneState(boolean isGone) {
        if (isGone) {
            // The check skips the removal when already GONE, so repeated calls are cheap.
            if (this.getVisibility() != GONE) {
                removeAllViews();
                clearAnimation();
                this.setVisibility(View.GONE);
            }
        } else {
            this.setVisibility(View.VISIBLE);
        }
    }
}
