/*
 * ViewPager whose swiping can be switched off. Both touch hooks reach ViewPager only while
 * canScroll is true, which starts out false, and they treat an IllegalArgumentException from it as
 * not handled. Interception also checks the global MyApplication.headLineTabs: when the current
 * index has an empty title and stopMove is set, it returns false.
 */
package com.selbezo.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.duowan.groundhog.mctools.MyApplication;

public class CustomViewPager extends ViewPager {

    /**
     * With the default of false, drags are ignored, while setCurrentItem still changes pages.
     */
    private boolean canScroll = false;
    private boolean stopMove = false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int tabNum = this.getCurrentItem();
        // The size checks keep get(tabNum) inside the list.
        if (null != MyApplication.headLineTabs && MyApplication.headLineTabs.size() > 0
                && MyApplication.headLineTabs.size() > tabNum) {
            if (!MyApplication.headLineTabs.get(tabNum).getTitle().equals("")) {
                if (canScroll) {
                    try {
                        // If this throws, control falls through to the shared path below, which
                        // calls the same method again.
                        return super.onInterceptTouchEvent(event);
                    } catch (IllegalArgumentException ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                if (stopMove) {
                    return false;
                }
            }
        }
        // Reached for titled tabs without canScroll, untitled tabs without stopMove, and indexes
        // outside the list; the result is canScroll's delegation or false.
        boolean flag = false;
        if (canScroll) {
            try {
                flag = super.onInterceptTouchEvent(event);
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
                flag = false;
            }
        } else {
            flag = false;
        }
        return flag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canScroll) {
            try {
                return super.onTouchEvent(event);
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);

    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);

    }

    public void setStopMove(boolean stopMove) {
        this.stopMove = stopMove;
    }

}
