/*
 * Frame layout that lets the user drag its content vertically, then either dismisses it or springs
 * it back when the finger lifts. onInterceptTouchEvent takes a gesture from the children once
 * vertical travel clearly outweighs horizontal travel. onTouchEvent then sets translationY to the
 * finger's offset and fades the optional background. On release, a large offset plays a close
 * animation and a small one springs back, and each reports to the listener.
 */
package com.fenvanor.ui.mediabs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * description：上下滑动关闭的布局
 */
public class SlideCloseLayout extends FrameLayout {

    /**
     * Raw screen coordinates of the last ACTION_DOWN, set by whichever touch method sees it; both
     * measure move deltas from here.
     */
    private int downX;      // 按下X轴坐标
    private int downY;      // 按下Y轴坐标
    /**
     * Taken from the sign of the last drag offset, where zero counts as up; it picks the close
     * direction and is reset when either animation ends.
     */
    private boolean isSwipingUp;  // 是否向上滑动
    private boolean contentViewScale = false;   // 内容区是否支持缩放手势
    /**
     * Sticky for the rest of a gesture; later moves are ignored until UP or CANCEL clears it.
     */
    private boolean isCancelled;  // 是否取消滑动
    private boolean isDragging; // 是否正在拖拽
    /**
     * Guards release so that a tap with no move event starts neither animation.
     */
    private boolean hasMoved;   // 是否已经发生过偏移
    /**
     * Optional; when null, nothing fades and onDrag is never called.
     */
    private Drawable gradualBackground; // 渐变背景
    private SlideListener listener; // 滑动进度监听

    public SlideCloseLayout(@NonNull Context context) {
        this(context, null);
    }

    public SlideCloseLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideCloseLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 更新背景透明度
     */
    private void updateBackgroundAlpha(ValueAnimator animation) {
        // The animation argument is unused; the ObjectAnimator has already written translationY,
        // so the fade is computed from the view's current offset.
        if (null == gradualBackground) {
            return;
        }
        fadeBackground(getMoveY());
    }

    /**
     * Sets the background's alpha for an offset and returns how much it faded, 0 to 255.
     */
    private int fadeBackground(float offset) {
        // The cast applies to the product before the integer division by height, so the fraction
        // is truncated toward zero.
        int alpha = (int) (Math.abs(offset) * 255) / getHeight();
        gradualBackground.setAlpha(255 - alpha);
        return alpha;
    }

    /**
     * 回弹动画过程中更新背景透明度并回调进度
     */
    private void updateAnimatedAlpha(ValueAnimator animation) {
        // The background alpha follows the animated offset, so it rises from its release value
        // to 255 during spring-back.
        float progress = animation.getAnimatedFraction();

        if (null != gradualBackground) {
            fadeBackground((Float) animation.getAnimatedValue());
        }

        if (null != listener) {
            listener.onProgress(progress);
        }
    }

    /**
     * 获取当前上下偏移量
     */
    private float getMoveY() {
        return getTranslationY();
    }

    private void animateClose() {
        // Ends one full view height above or below, in the drag direction.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", getMoveY(), isSwipingUp ? -getHeight() : getHeight());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != gradualBackground) {
                    gradualBackground.setAlpha(0);
                }
                isSwipingUp = false;
                if (null != listener) {
                    listener.onClose();
                }
            }
        });
        animator.addUpdateListener(animation -> {
            updateBackgroundAlpha(animation);
        });
        animator.setDuration(200).start();
    }

    private void animateBack() {
        // Runs from the release offset back to zero over 300 ms, reporting a fraction from 0 to 1
        // through onProgress on each frame.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), 0);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isSwipingUp = false;
                if (null != listener) {
                    listener.onRestore();
                }
            }
        });
        animator.addUpdateListener(animation -> {
            updateAnimatedAlpha(animation);
        });
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Checked on every event, so once a second finger lands the children keep the gesture.
        if (ev.getPointerCount() > 1 || contentViewScale) {
            // 多指触控或支持内容区域缩放，取消拦截事件给子元素
            return false;
        }

        int currentX = (int) ev.getRawX();
        int currentY = (int) ev.getRawY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = currentX;
                downY = currentY;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = currentX - downX; // X轴滑动距离
                int deltaY = currentY - downY; // Y轴滑动距离
                // A 50 px bias toward vertical: deltaX 30 with deltaY -90 gives 80 < 90 and
                // intercepts, while deltaY 70 gives 80 < 70 and does not.
                if (Math.abs(deltaX) + 50 < Math.abs(deltaY)) {
                    // y轴滑动距离明显大于x轴
                    return true;
                }
                break;
        }

        return false;
    }

    /**
     * Always returns true, so having claimed ACTION_DOWN the layout keeps receiving the move and
     * up events of the same gesture.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pointerCount = event.getPointerCount(); //手指数量
        int currentX = (int) event.getRawX();
        int currentY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = currentX;
                downY = currentY;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pointerCount > 1 || contentViewScale) {
                    isCancelled = true; // 多指触控或内容区缩放时取消
                }
                if (isCancelled) {
                    break;
                }
                isDragging = true;
                hasMoved = true;
                int deltaY = currentY - downY; // Y轴滑动距离

                // The offset is absolute from the down point, not incremental, so translationY
                // tracks the finger exactly.
                isSwipingUp = deltaY <= 0;  // 是否往上滑动了？

                // 跟着手指移动位置
                setTranslationY(deltaY);

                // 更新滑动时的背景透明度
                if (null != gradualBackground) {
                    // onDrag gets alpha/255, so offset 400 on height 1000 reports 0.4. It only fires
                    // when a background is set.
                    int alpha = fadeBackground(deltaY);
                    // 拖动进行中时的回调
                    if (null != listener) {
                        listener.onDrag(1.0f * alpha / 255);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // NOTE 拖动被中断会调用到这里面
                if (!isCancelled && hasMoved) {
                    getHeight();
                    // A fixed 200 px threshold, independent of height: an offset of 250 closes,
                    // and -150 springs back.
                    if (Math.abs(getMoveY()) > 200.0f) {
                        animateClose(); // 执行关闭动画
                    } else {
                        animateBack();
                    }
                }
                // Cleared on both UP and CANCEL so that the next gesture starts fresh.
                isCancelled = false;
                isDragging = false;
                hasMoved = false;
            default:
                break;
        }
        return true;
    }

    /**
     * When true, both touch methods step aside so that a zoomable child can handle pinch and pan.
     */
    public void setContentViewScale(boolean contentViewScale) {
        this.contentViewScale = contentViewScale;
    }

    public void setGradualBackground(Drawable gradualBackground) {
        this.gradualBackground = gradualBackground;
    }

    public void setListener(SlideListener listener) {
        this.listener = listener;
    }

    /**
     * description：滑动状态监听
     */
    public interface SlideListener {
        // 正在拖拽中...
        void onDrag(float progress);

        // 回弹执行中
        void onProgress(@FloatRange(from = 0.0, to = 1.0) float progress);

        // 回弹执行完毕
        void onRestore();

        // 关闭动画执行完毕
        void onClose();
    }
}
