/*
 * ViewPager that advances pages on a timer. Auto scroll posts message 0 to an AutoScrollHandler
 * after each interval, and scheduleNext keeps at most one such message queued. At construction,
 * the pager's own scroller is swapped through reflection for a ScaledScroller, so the slide
 * duration can be scaled. Touches pause and resume the timer, and the border modes decide what
 * happens when a drag pushes past the first or last page.
 */
package com.selbezo.app.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

public class AutoScrollViewPager extends ViewPager {
    private Handler handler;
    long interval = 1500; // милисекунды
    /**
     * 0 moves to the previous page; any other value moves to the next.
     */
    private int direction = 1;
    private boolean cycle = true;
    private boolean stopScrollWhenTouch = true; // остановка при прикосновении.
    /**
     * 0 leaves edge drags to ViewPager, 1 jumps to the mirrored page, and 2 hands the gesture to
     * the parent.
     */
    private int slideBorderMode = 0;
    private boolean borderAnimation = true;
    private boolean autoScrolling = false;
    private boolean pausedByTouch = false;  // 是否由于触摸到界面而暂停
    /**
     * downX holds the x of the latest event and lastX the x at ACTION_DOWN, so lastX <= downX
     * means the finger has not moved left since it went down.
     */
    private float downX = 0.0f;
    private float lastX = 0.0f;
    private ScaledScroller scroller = null;

    public AutoScrollViewPager(Context context) {
        super(context);
        initHandler();

    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();
    }

    final void scheduleNext(long interval) {
        // Removing the pending message first restarts the delay on every call instead of queuing a
        // second tick.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, interval);
    }

    private void initHandler() {
        handler = new AutoScrollHandler(this);
        replaceScroller();
    }

    private void replaceScroller() {
        try {
            // Both are non-public fields of the support ViewPager; if either is missing, the
            // exception is printed and scroller stays null.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

            // sInterpolator is static, hence get(null); reusing it keeps ViewPager's own easing
            // curve.
            this.scroller = new ScaledScroller(getContext(), (Interpolator) interpolator.get(null));
            scroller.set(this, this.scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Начать авто-скроллировать.
     */
    public void startAutoScroll() {
        autoScrolling = true;
        scheduleNext(interval);
    }

    /**
     * Остановить авто-скроллировать.
     */
    public void stopAutoScroll() {
        autoScrolling = false;
        handler.removeMessages(0);
    }

    /**
     * Слайдить на следующий элемент
     */
    public void slideToNext() {
        PagerAdapter adapter = getAdapter();
        int currentItem = getCurrentItem();

        int pageCount = adapter == null ? 0 : adapter.getCount();
        // Example with 5 pages: going forward from item 4 gives 5, so with cycle on it jumps to 0
        // without animation. Going backward from 0 gives -1, so it jumps to 4, animated according
        // to borderAnimation. Without cycle, moves past either edge do nothing, and adapters with
        // fewer than two pages never move.
        if (pageCount > 1) {
            int nextItem = direction == 0 ? currentItem - 1 : currentItem + 1;
            if (nextItem < 0) {
                if (cycle) {
                    setCurrentItem(pageCount - 1, borderAnimation);
                }
            } else if (nextItem == pageCount) {
                if (cycle) {
                    setCurrentItem(0, false);
                }
            } else {
                setCurrentItem(nextItem, true);
            }
        }
    }

    /**
     * Получить direction.
     */
    public int getDirection() {
        return (direction == 0 ? 0 : 1);
    }

    /**
     * Получить интервал
     */
    public long getInterval() {
        return interval;
    }

    public int getSlideBorderMode() {
        return slideBorderMode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            // DOWN or MOVE pauses the timer only while auto scrolling; UP or CANCEL restarts it
            // once a touch has paused it.
            if ((ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE) && autoScrolling) {
                pausedByTouch = true;
                stopAutoScroll();
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                if (pausedByTouch) {
                    startAutoScroll();
                }
            }
        }

        if (slideBorderMode == 2 || slideBorderMode == 1) {
            downX = ev.getX();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                lastX = downX;
            }
            int currentItem = getCurrentItem();
            PagerAdapter adapter = getAdapter();
            int pageCount = adapter == null ? 0 : adapter.getCount();
            // currentItem是从0开始的
            if ((currentItem == 0 && lastX <= downX) || (currentItem == pageCount - 1 && lastX >= downX)) {
                if (slideBorderMode == 2) {
                    // Mode 2 lets the parent intercept, so an outer scroller can take over the
                    // drag.
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // Mode 1 mirrors the index: with 5 pages, item 0 goes to 4 and item 4 goes to
                    // 0.
                    if (pageCount == currentItem) {
                        setCurrentItem(0, false);
                    } else if (pageCount > 1) {
                        setCurrentItem(pageCount - currentItem - 1, borderAnimation);
                    }
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return super.onTouchEvent(ev);
            }
        }

        // Away from the edges the parent is told not to intercept, which keeps horizontal drags in
        // this pager.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(ev);
    }

    public void setBorderAnimation(boolean animation) {
        borderAnimation = animation;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    /**
     * Установить направление.
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    /**
     * Установить интервал.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * Установить множитель длительности прокрутки при смене слайда.
     */
    public void setScrollDurationFactor(double scrollFactor) {
        // Requires that replaceScroller succeeded, because this calls straight into scroller.
        scroller.setDurationScale(scrollFactor);
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    /**
     * Останавливать прокрутку при прикосновении к окну просмотра
     */
    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }
}
