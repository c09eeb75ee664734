package com.norratia.android.ui.fragments;

import android.widget.AbsListView;

import com.norratia.android.server.common.types.FeedKind;
import com.norratia.android.ui.task.FeedSource;
import com.norratia.android.ui.task.VideoFeedTask;

/** Fetches the next page of a profile's videos once the list is scrolled to its end. */
final class ProfileScrollListener implements AbsListView.OnScrollListener {
    private final ProfileVideosFragment owner;

    ProfileScrollListener(ProfileVideosFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!owner.loading && !owner.endReached && owner.nextCursor != null && firstVisibleItem + visibleItemCount == totalItemCount) {
            owner.loading = true;
            if (owner.feedTask != null) {
                owner.feedTask.cancel(true);
            }
            // As in loadFeed: another user's feed by id, the own feed as the account's.
            FeedSource source = owner.user == null ? FeedSource.ACCOUNT : FeedSource.USER;
            String userId = owner.user == null ? null : owner.user.id;
            owner.feedTask = new VideoFeedTask(owner.videos, owner, source, userId, FeedKind.RECENT, null, owner.nextCursor);
            owner.feedTask.execute();
        }
    }
}
