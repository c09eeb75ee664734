/*
 * Smoothly scrolls the tab bar to its stored previousOffset after a tab change, and does nothing
 * with fewer than five tabs.
 */
package com.selbezo.app.widget;

class ScrollToTabRunnable implements Runnable {
    final MyHorizontalScrollView scrollView;

    @Override
    public void run() {
        if (scrollView.tabCount < 5)
            return;
        // A forward move scrolls only from index 2 up. Other moves need an index of at least 1 and
        // at least two tabs from the current index to the end.
        if (scrollView.unusedIndex < scrollView.currentIndex) {
            if (scrollView.currentIndex >= 2)
                scrollView.smoothScrollTo(scrollView.previousOffset, 0);
            return;
        }
        if (scrollView.tabCount - scrollView.currentIndex < 2)
            return;
        if (scrollView.currentIndex - 1 >= 0)
            scrollView.smoothScrollTo(scrollView.previousOffset, 0);
    }

    ScrollToTabRunnable(MyHorizontalScrollView myhorizontalscrollview) {
        scrollView = myhorizontalscrollview;
    }
}
