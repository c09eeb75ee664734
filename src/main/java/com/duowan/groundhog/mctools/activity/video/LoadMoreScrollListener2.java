/*
 * Asks the fragment to load more grouped videos when the grouped list is scrolled to its last
 * item.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 加载更多的时机
 */
class LoadMoreScrollListener2 extends RecyclerView.OnScrollListener {
    final GroupedVideosFragment fragment;

    LoadMoreScrollListener2(GroupedVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The layout manager is read from the fragment's groupRecyclerView rather than the
        // callback argument, and it must be a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.groupRecyclerView.getLayoutManager();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        // With 20 items, a last visible position of 19 triggers loading. The call repeats on each
        // scroll event while the end stays visible.
        if (lastPosition >= fragment.groupItems.size() - 1) {
            fragment.loadMoreGroupItems();
        }
    }
}
