package com.norratia.android.ui.fragments;

import android.widget.AbsListView;

import com.norratia.android.ui.task.FeedSource;
import com.norratia.android.ui.task.VideoFeedTask;

/** Fetches the next page of the video feed once its last item is on screen. */
class FeedScrollListener implements AbsListView.OnScrollListener {
    final VideoFeedFragment owner;

    FeedScrollListener(VideoFeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!owner.loading && !owner.allLoaded && owner.nextPage != null && firstVisibleItem + visibleItemCount == totalItemCount) {
            owner.loading = true;
            fetchNextPage();
        }
    }

    void fetchNextPage() {
        if (owner.feedTask != null) {
            owner.feedTask.cancel(true);
        }
        owner.feedTask = new VideoFeedTask(owner.videos, owner, FeedSource.GAME, null, owner.feedKind, owner.feedInfo, owner.nextPage);
        owner.feedTask.execute();
    }
}
