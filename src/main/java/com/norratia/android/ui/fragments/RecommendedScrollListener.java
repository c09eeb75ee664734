package com.norratia.android.ui.fragments;

import android.widget.AbsListView;

import com.norratia.android.ui.task.FetchUserListTask;
import com.norratia.android.ui.task.UserListType;

/** Fetches the next page of recommended users once the last row is on screen. */
final class RecommendedScrollListener implements AbsListView.OnScrollListener {
    private VideoFeedFragment owner;

    RecommendedScrollListener(VideoFeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!owner.loading && !owner.allLoaded && owner.nextPage != null && firstVisibleItem + visibleItemCount == totalItemCount) {
            owner.loading = true;
            if (owner.recommendedTask != null) {
                owner.recommendedTask.cancel(true);
            }
            owner.recommendedTask = new FetchUserListTask(owner.recommendedUsers, owner, UserListType.RECOMMENDED, owner.nextPage);
            owner.recommendedTask.execute();
        }
    }
}
