/*
 * Asks VideoGroupFragment to load the next page when the list is scrolled near its end;
 * scroll-state changes are ignored.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final VideoGroupFragment fragment;
    LoadMoreScrollListener(VideoGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The check uses fragment.items rather than totalItemCount: with 20 items and rows 12 to
        // 19 visible, 12 + 8 = 20 ≥ 19, so loadMore runs. It fires on every scroll event in that
        // range and relies on loadMore's own guards.
        if (firstVisibleItem + visibleItemCount >= fragment.items.size() - 1) {
            fragment.loadMore();
        }
    }
}
