/*
 * Drives the pager's auto-scroll loop on the handler's thread. Each message with code 0 advances
 * the pager one page and then schedules the next tick after the pager's interval, so the loop
 * keeps itself going.
 */
package com.selbezo.app.widget;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {

    final AutoScrollViewPager pager;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                pager.slideToNext();
                pager.scheduleNext(pager.interval);
                break;
        }
    }

    AutoScrollHandler(AutoScrollViewPager autoscrollviewpager) {
        super();
        pager = autoscrollviewpager;
    }
}
