/*
 * Keeps the tab strip in step with the view pager. Each pager event is forwarded to the strip's
 * optional delegate listener after the strip has handled it. Scrolling updates the position and
 * offset, scrolls the strip and redraws it; selection restyles the tabs; going idle snaps the
 * strip to the current item.
 */
package com.selbezo.app.widget;

import android.support.v4.view.ViewPager;

class PagerPageChangeListener implements ViewPager.OnPageChangeListener {

    final PagerSlidingTabStrip tabStrip;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tabStrip.currentPosition = position;
        tabStrip.currentPositionOffset = positionOffset;
        // The pixel offset is the scroll fraction times the current tab's width: offset 0.5 on a
        // 200-pixel tab passes 100.
        tabStrip.scrollToChild(position, (int) (positionOffset * (float) tabStrip.tabsContainer.getChildAt(position).getWidth()));
       // This fires on every scroll frame, not only when the page changes.
       if(tabStrip.changeCallback != null){
            tabStrip.changeCallback.onChange(tabStrip.currentPosition);
        }
        tabStrip.invalidate();
        if (tabStrip.delegatePageListener != null)
            tabStrip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is ViewPager's idle state.
        if (state == 0)
            tabStrip.scrollToChild(tabStrip.pager.getCurrentItem(), 0);
        if (tabStrip.delegatePageListener != null)
            tabStrip.delegatePageListener.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageSelected(int position) {
        tabStrip.selectedPosition = position;
        tabStrip.updateTabStyles();
        if (tabStrip.delegatePageListener != null)
            tabStrip.delegatePageListener.onPageSelected(position);
    }

    PagerPageChangeListener(PagerSlidingTabStrip pagerslidingtabstrip) {
        tabStrip = pagerslidingtabstrip;
    }
}
