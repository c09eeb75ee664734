/*
 * Watches horizontal swipes on the pager and shows a toast when the reader swipes past either end
 * of the page list. It never consumes the event, so paging still works.
 */
package com.duowan.groundhog.mctools.activity.caricature;

import android.view.MotionEvent;
import android.view.View;

import com.selbezo.util.ToastUtil;

class PageSwipeListener implements View.OnTouchListener {
    final CaricatureReadActivity activity;

    PageSwipeListener(CaricatureReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // If no DOWN was seen since the last reset, the first event of the gesture sets the
        // starting x.
        if (activity.touchStartX == -1) {
            activity.touchStartX = event.getX();
        }
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            activity.touchStartX = event.getX();
            break;
        case MotionEvent.ACTION_UP:
            // A move of more than 30 pixels counts as a swipe. For example, starting at 200 and
            // lifting at 150 gives -50, a leftward swipe, which on the last page shows the
            // no-more-chapters toast.
            if (event.getX() - activity.touchStartX < -30) {
                if (activity.currentIndex == activity.pageItems.size() - 1) {
                    ToastUtil.showShort(activity.getApplicationContext(), "已到最后一话");
                }
            } else if (event.getX() - activity.touchStartX > 30) {
                // A rightward swipe on the first page shows the no-previous-chapter toast.
                if (activity.currentIndex == 0) {
                    ToastUtil.showShort(activity.getApplicationContext(), "没有上一话");
                }
            }
            // The start is reset so that the next gesture records a fresh starting point.
            activity.touchStartX = -1;
            break;
        }
        // Returning false leaves the event for the pager's own scrolling.
        return false;
    }
}
