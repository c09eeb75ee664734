/*
 * One-shot layout listener. After the first layout it unregisters itself, so later layouts do not
 * run it again, and scrolls the tab strip to the pager's current item with zero offset.
 */
package com.selbezo.app.widget;

import android.view.ViewTreeObserver;

class InitialScrollListener implements ViewTreeObserver.OnGlobalLayoutListener{

    final PagerSlidingTabStrip tabStrip;

    @Override
    public void onGlobalLayout() {
        tabStrip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        tabStrip.currentPosition = tabStrip.pager.getCurrentItem();
        tabStrip.scrollToChild(tabStrip.currentPosition, 0);
    }

    InitialScrollListener(PagerSlidingTabStrip pagerslidingtabstrip) {
        tabStrip = pagerslidingtabstrip;
    }
}
