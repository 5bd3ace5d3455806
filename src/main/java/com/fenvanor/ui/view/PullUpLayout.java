/*
 * Lets the user pull the layout's content upward past its bottom edge with a damped, capped drag,
 * then springs it back to rest when the finger lifts. onInterceptTouchEvent decides for each
 * gesture whether to take the touch. It leaves moves to any child under the finger that can still
 * scroll, or to the listener when that reports it can scroll, and it claims upward vertical drags
 * past the touch slop. onTouchEvent then feeds each move to dragScroll, which sets scrollY. On
 * release, smoothScrollTo animates back to zero through the Scroller, and computeScroll steps that
 * animation frame by frame.
 */
package com.fenvanor.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.viewpager2.widget.ViewPager2;

public class PullUpLayout extends LinearLayout {

    /**
     * 上次触摸位置Y
     */
    private float lastY;
    /**
     * Last X handled; onTouchEvent measures horizontal travel from it.
     */
    private float lastX;
    /**
     * Touch-down position: interception measures sideways travel from initialX, and both touch
     * methods re-base lastY one slop away from initialY when a drag starts.
     */
    private float initialY;
    private float initialX;
    /**
     * True once this layout owns the gesture; interception then returns true for every later event
     * until UP or CANCEL, and dragScroll clears it when scrollY falls back to 0.
     */
    private boolean isDragging;
    /**
     * True when the gesture was left to children because a child or the listener could scroll, or
     * the finger moved sideways past the slop; nothing is intercepted or handled again until the
     * next down.
     */
    private boolean isLocked;
    /**
     * Makes onDragStart fire only once per gesture; cleared by resetAll.
     */
    private boolean listenerNotified;
    /**
     * Set by computeScroll on each frame and cleared when smoothScrollTo starts, so it tells
     * smoothScrollTo whether the running animation has moved past its start point yet.
     */
    private boolean isFlinging;
    private final Scroller scroller;

    /**
     * Obtained lazily, fed each event that reaches either touch method, and recycled in
     * resetTouchState.
     */
    private VelocityTracker velocityTracker;

    //速度计算单位
    private static final int VELOCITY_UNITS_MILLI = 1000;
    
    /**
     * Cap on release velocity; with VELOCITY_UNITS_MILLI of 1000 the tracker reports pixels per
     * second.
     */
    private final int maxFlingVelocity;
    /**
     * Paging touch slop from the system configuration; vertical travel must exceed it before a
     * drag starts.
     */
    private final int touchSlop;
    /**
     * -1 equals MotionEvent.INVALID_POINTER_ID and means no pointer is tracked.
     */
    private int activePointerId = -1;

    /**
     * Optional; consulted only by interception and notified only from onTouchEvent.
     */
    private PullListener listener;
    /**
     * 是否响应 touch
     */
    private boolean touchEnabled = true;
    /**
     * 触摸禁用时是否仍拦截纵向拖拽
     */
    private boolean needInterceptUpEvent;

    public PullUpLayout(@NonNull Context context) {
        this(context, null);
    }

    public PullUpLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullUpLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Quintic ease-out: after shifting t to t-1 the curve is (t-1)^5+1, so f(0)=0 and f(1)=1
        // and most of the distance is covered early, e.g. f(0.5)=0.96875.
        final Interpolator sInterpolator = new Interpolator() {
            public float getInterpolation(float t) {
                t -= 1.0f;
                return t * t * t * t * t + 1.0f;
            }
        };
        scroller  = new Scroller(context, sInterpolator);

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        touchSlop = configuration.getScaledPagingTouchSlop();
    }

    /**
     * Clears only the drag flags and returns the tracker to its pool; the pointer id and listener
     * flag are cleared in resetAll.
     */
    private void resetTouchState() {
        isDragging = false;
        isLocked = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * If the lifted finger was the tracked one, tracking moves to pointer index 0, or to 1 when
     * index 0 is leaving; lastY jumps to that finger and the velocity history is cleared so
     * samples from two fingers are not mixed.
     */
    private void onPointerUp(MotionEvent ev) {
        final int pointerIndex = ev.getActionIndex();
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastY = ev.getY(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }
    }

    /**
     * 滚动主体
     */
    private void dragScroll(float y) {
        // Applies only 13% of finger travel: moving up from y=500 to y=400 at scrollY 0 gives
        // deltaY 100 and v 13, so the content scrolls up 13 px.
        float deltaY = lastY - y;
        lastY = y;
        float hh = getScrollY();

        float v = (deltaY * 0.13f) + hh;
        // The fraction dropped by the int cast in scrollTo is added to lastY, so it enlarges the
        // next move's delta instead of being lost.
        lastY = lastY + (v - (int) v);
        //最大反弹距离			
        float maxPadding = (getHeight() * 0.3f);

        // Reaching zero ends the drag so later moves are evaluated again; the pull is capped at
        // 30% of the height, e.g. 300 px for a 1000 px layout.
        if (v <= 0) {
            isDragging = false;
            v = 0;
        } else if (v >= maxPadding) {
            v = maxPadding;
        }
        scrollTo(getScrollX(), (int) v);
    }


    /**
     * Once a drag starts, ancestors are asked to stop intercepting so a scrolling parent cannot
     * take the gesture mid-pull.
     */
    private void setParentDisallowIntercept(boolean disallowIntercept) {
        final ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    /**
     * End-of-gesture reset, run on UP and CANCEL and when the tracked pointer is missing from a
     * move.
     */
    private void resetAll() {
        resetTouchState();
        listenerNotified = false;
        activePointerId = -1;
    }

    /**
     * 平滑滚动
     *
     * @param destX     x
     * @param destY     y
     * @param velocityY v
     */
    private void smoothScrollTo(int destX, int destY, int velocityY) {
        // If an animation is running, the new one starts from its current position when
        // computeScroll has already stepped it, otherwise from where it started, since no frame
        // has moved the view yet.
        int originY;

        //取消之前的动画
        boolean active = scroller != null && !scroller.isFinished();
        if (active) {
            originY = isFlinging ? scroller.getCurrY() : scroller.getStartY();
            scroller.abortAnimation();
        } else {
            originY = getScrollY();
        }
        int originX = getScrollX();

        int dx = destX - originX;
        int dy = destY - originY;

        int height = getHeight();

        int halfHeight = height / 2;
        // With a velocity, distance is half the height bent by distortion of the page fraction
        // travelled: height 1000 and dy -300 give ratio 0.3, sin(-0.094)≈-0.094 and distance ≈453;
        // at 10000 px/s duration is 4*round(45.3)=180 ms, while 2000 px/s yields 904 ms, capped at
        // 500.
        float distanceRatio = Math.min(1f, 1.0f * Math.abs(dy) / height);
        float distance = halfHeight + halfHeight * distortion(distanceRatio);

        velocityY = Math.abs(velocityY);
        int duration;
        if (velocityY > 0) {
            duration = 4 * Math.round(1000 * Math.abs(distance / velocityY));
        } else {
            // Without speed, duration grows with distance: dy 300 on a 1000 px layout gives
            // (0.3+1)*100 = 130 ms.
            float pageDelta = (float) Math.abs(dy) / height;
            duration = (int) ((pageDelta + 1) * 100);
        }
        duration = Math.min(duration, 500);

        // Marks the new animation as not yet advanced until computeScroll runs.
        isFlinging = false;

        if (scroller != null) {
            scroller.startScroll(originX, originY, dx, dy, duration);
        }
        // Schedules a frame in which computeScroll applies the scroller's position.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * 判断子元素是否滚动
     *
     * @param v             view
     * @param checkV        check
     * @param dy            偏移量
     * @param x             x
     * @param y             y
     * @return              是否滚动
     */
    protected boolean canChildScroll(@NonNull View v, boolean checkV, int dy, int x, int y) {
        // Hit-tests from the topmost child down, translating x and y into each child's coordinates
        // with this group's scroll offset, and recurses so a scrollable view nested anywhere under
        // the touch point counts.
        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            final int count = group.getChildCount();
            // Count backwards - let topmost views consume scroll distance first.
            for (int i = count - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                if ((y + scrollY) >= child.getTop() && (y + scrollY) < child.getBottom()
                        && (x + scrollX) >= child.getLeft()
                        && (x + scrollX) < child.getRight() && canChildScroll(child, true, dy,
                        x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }

        // A ViewPager2 counts only while it accepts user input.
        if (v instanceof ViewPager2) {
            ViewPager2 pager2 = (ViewPager2) v;
            return checkV && pager2.canScrollVertically(-dy) && pager2.isUserInputEnabled();
        }

        // checkV is false for the starting view, so the layout never defers to itself; -dy turns
        // finger motion into scroll direction, so a finger moving up (dy<0) asks whether the child
        // can scroll its content further down.
        return checkV && v.canScrollVertically(-dy);
    }

    /**
     * 扭曲变换
     *
     * @param t t
     * @return 扭曲后
     */
    float distortion(float t) {
        // Sine of the fraction re-centred on 0.5, so 0.5 maps to 0, smaller fractions to small
        // negative values and larger ones to positive; t=0.3 gives about -0.094.
        return (float) Math.sin((t - 0.5f) * 0.47123894f);
    }

    /**
     * Applies the scroller's position when it changed and posts another frame until the scroller
     * finishes; isFlinging is set on every call, even with nothing running.
     */
    @Override
    public void computeScroll() {
        isFlinging = true;
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            int oldX = getScrollX();
            int oldY = getScrollY();
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();

            if (oldX != x || oldY != y) {
                scrollTo(x, y);
            }
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Aborts a running spring-back animation before the view detaches.
     */
    @Override
    protected void onDetachedFromWindow() {

        if (scroller != null && !scroller.isFinished()) {
            scroller.abortAnimation();
        }
        super.onDetachedFromWindow();
    }

    /**
     * UP and CANCEL always end the gesture without intercepting; after the down, an owned gesture
     * is taken at once and a locked one passes through untouched.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        final int action = event.getAction() & MotionEvent.ACTION_MASK;

        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            // Release the drag.
            resetAll();
            return false;
        }

        // With touch disabled but needInterceptUpEvent set, vertical drags in either direction are
        // still taken from children that cannot scroll; the taken events go to LinearLayout's own
        // handling in onTouchEvent, and this path does not feed the velocity tracker.
        if (!touchEnabled && needInterceptUpEvent) {
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    if (activePointerId != MotionEvent.INVALID_POINTER_ID) {
                        int activePi = event.findPointerIndex(activePointerId);
                        if (activePi != -1) {
                            float x = event.getX(activePi);
                            float xDiff = Math.abs(x - initialX);
                            float y = event.getY(activePi);
                            float dy = y - lastY;
                            float yDiff = Math.abs(dy);

                            if (dy != 0 && canChildScroll(this, false, (int) (dy), (int) x, (int) y)) {
                                lastX = x;
                                lastY = y;
                                return false;
                            }

                            // The vertical move must pass the slop and be more than twice the
                            // horizontal travel since the down; lastY is re-based one slop from
                            // the down point so the slop is not counted as pull.
                            if (yDiff > touchSlop && yDiff * 0.5f > xDiff) {// 如果纵向移动足够大就可以认定是在拖拽
                                isDragging = true;
                                setParentDisallowIntercept(true);
                                lastX = x;
                                if (dy > 0) {
                                    lastY = initialY + touchSlop;
                                } else {
                                    lastY = initialY - touchSlop;
                                }
                                return true;
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_DOWN: {
                    initialX = lastX = event.getX();
                    initialY = lastY = event.getY();
                    activePointerId = event.getPointerId(0);
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP:
                    onPointerUp(event);
                    break;
            }
            return false;
        }

        if (action != MotionEvent.ACTION_DOWN) {
            if (isDragging) {
                return true;
            } else if (isLocked) {
                return false;
            }
        }

        try {
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    if (activePointerId != MotionEvent.INVALID_POINTER_ID) {
                        final int activePointerIndex = event.findPointerIndex(activePointerId);
                        if (activePointerIndex != -1) {

                            final float x = event.getX(activePointerIndex);
                            final float xDiff = Math.abs(x - initialX);

                            final float y = event.getY(activePointerIndex);
                            final float dy = y - lastY;
                            final float yDiff = Math.abs(dy);

                            // When the listener reports it can scroll, each non-zero move is left
                            // to the children and the gesture is locked.
                            boolean listenerCanScroll = listener != null && listener.canScroll();
                            // 如果子元素可以滚动,则不拦截它的事件
                            if (dy != 0 && (canChildScroll(this, false, (int) dy, (int) x, (int) y) || listenerCanScroll)) {
                                lastX = x;
                                lastY = y;
                                isLocked = true;
                                return false;
                            }

                            // Only upward finger motion (dy<0) starts a pull.
                            if (yDiff > touchSlop && yDiff * 0.5f > xDiff && dy < 0) {// 如果纵向移动足够大就可以认定是在拖拽
                                isDragging = true;
                                setParentDisallowIntercept(true);
                                lastX = x;
                                if (dy > 0) {
                                    lastY = initialY + touchSlop;
                                } else {
                                    lastY = initialY - touchSlop;
                                }
                            } else if (xDiff > touchSlop) {// 左右滑动的控件,上下滑动不会被拦截
                                isLocked = true;
                            }
                            // The first pull step is applied here, since onTouchEvent only sees
                            // the events that follow.
                            if (isDragging) {
                                dragScroll(y);
                            }
                        }
                    }
                    break;
                // A new gesture clears both flags; computeScrollOffset brings the scroller's
                // current position up to date, and isFlinging makes a following smoothScrollTo
                // start from it.
                case MotionEvent.ACTION_DOWN:
                    initialX = lastX = event.getX();
                    initialY = lastY = event.getY();
                    activePointerId = event.getPointerId(0);
                    isLocked = false;
                    isDragging = false;
                    isFlinging = true;
                    scroller.computeScrollOffset();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    onPointerUp(event);
                    break;
            }
        } catch (Exception e) {
            //忽略触摸事件处理中的异常
        }

        // Every event reaching this point is recorded, so the release velocity covers moves seen
        // before interception.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        return isDragging;
    }

    /**
     * Runs the pull once this layout has the gesture, or when no child consumed the down;
     * returning true keeps the rest of the gesture coming here.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return super.onTouchEvent(event);
        }

        if (isLocked) {
            return false;
        }

        // Downs flagged as touching a screen edge are ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                try {
                    // Touching during a spring-back stops it where it is.
                    scroller.abortAnimation();
                    initialX = lastX = event.getX();
                    initialY = lastY = event.getY();
                    activePointerId = event.getPointerId(0);
                } catch (Exception e) {
                    //忽略触摸事件处理中的异常
                }
                break;
            case MotionEvent.ACTION_MOVE:
                try {
                    // Here the threshold uses the last position instead of the down point, and
                    // vertical travel only has to exceed horizontal; lastY is re-based one slop
                    // from the down position on the side the finger has moved.
                    if (!isDragging) {
                        final int pointerIndex = event.findPointerIndex(activePointerId);

                        if (pointerIndex == -1) {
                            resetAll();
                            break;
                        }
                        final float x = event.getX(pointerIndex);
                        final float xDiff = Math.abs(x - lastX);
                        final float y = event.getY(pointerIndex);
                        final float yDiff = Math.abs(y - lastY);
                        float dY = y - lastY;

                        if (yDiff > touchSlop && yDiff > xDiff && dY < 0) {// 如果纵向移动足够大就可以认定是在拖拽
                            isDragging = true;
                            lastX = x;
                            float pullUpDistance = y - initialY;
                            boolean pullUpward = pullUpDistance > 0;
                            if (pullUpward) {
                                lastY = initialY + touchSlop;
                            } else {
                                lastY = initialY - touchSlop;
                            }
                            setParentDisallowIntercept(true);
                        }
                    }
                    if (isDragging) {
                        final int pointerIndex = event.findPointerIndex(activePointerId);
                        if (pointerIndex == -1) {
                            break;
                        }
                        final float y = event.getY(pointerIndex);
                        dragScroll(y);

                        if (listener != null) {
                            if (!listenerNotified) {
                                listenerNotified = true;
                                listener.onDragStart();
                            }
                        }
                    }
                } catch (Exception e) {
                    //忽略触摸事件处理中的异常
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                try {
                    if (!isDragging) {
                        break;
                    }
                    // Cancel springs back using the distance-based duration; release times the
                    // return to scrollY 0 from the finger's vertical speed, capped at
                    // maxFlingVelocity.
                    if (action == MotionEvent.ACTION_CANCEL) {
                        smoothScrollTo(0, 0, 0);
                    } else {
                        final VelocityTracker velocityTracker = this.velocityTracker;
                        velocityTracker.computeCurrentVelocity(VELOCITY_UNITS_MILLI, maxFlingVelocity);

                        final int initialVelocity = (int) velocityTracker.getYVelocity(activePointerId);
                        smoothScrollTo(0, 0, initialVelocity);
                    }
                    resetAll();
                } catch (Exception e) {
                    //忽略触摸事件处理中的异常
                }
                break;
            // A newly added finger takes over tracking and becomes the pull's reference point.
            case MotionEvent.ACTION_POINTER_DOWN: {
                try {
                    final int index = event.getActionIndex();
                    lastY = event.getY(index);
                    activePointerId = event.getPointerId(index);
                } catch (Exception e) {
                    //忽略触摸事件处理中的异常
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                try {
                    onPointerUp(event);
                    // After onPointerUp, lastY is re-read from whichever pointer is now tracked.
                    final int index = event.findPointerIndex(activePointerId);
                    if (index != -1) {
                        lastY = event.getY(index);
                    }
                } catch (Exception e) {
                    //忽略触摸事件处理中的异常
                }
                break;
        }

        return true;
    }

    public void setListener(PullListener listener) {
        this.listener = listener;
    }

    /**
     * Only has an effect while touch is disabled.
     */
    public void setNeedInterceptUpEvent(boolean needInterceptUpEvent) {
        this.needInterceptUpEvent = needInterceptUpEvent;
    }

    /**
     * When false, onTouchEvent hands events to LinearLayout and interception follows
     * needInterceptUpEvent.
     */
    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    /**
     * canScroll returning true leaves moves to the children; onDragStart fires once per gesture
     * when the pull first moves the content.
     */
    public interface PullListener {
        /**
         * 是否可以滚动
         */
        boolean canScroll();

        /**
         * 开始拖拽时回调
         */
        void onDragStart();
    }
}
