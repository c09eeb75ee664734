/*
 * Smoothly scrolls the fragment's post list back to its first item, flush with the top.
 */
package com.duowan.groundhog.mctools.activity.community;

class ScrollToTopRunnable implements Runnable {
    final ForumPostListFragment fragment;

    ScrollToTopRunnable(ForumPostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.listView.smoothScrollToPositionFromTop(0, 0);
    }
}
