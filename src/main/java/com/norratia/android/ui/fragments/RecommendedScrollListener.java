package com.norratia.android.ui.fragments;

import com.norratia.android.ui.task.FetchUserListTask;
import com.norratia.android.ui.task.UserListType;

/** Fetches the next page of recommended users once the last row is on screen. */
final class RecommendedScrollListener extends FeedScrollListener {

    RecommendedScrollListener(VideoFeedFragment owner) {
        super(owner);
    }

    @Override
    void fetchNextPage() {
        if (owner.recommendedTask != null) {
            owner.recommendedTask.cancel(true);
        }
        owner.recommendedTask = new FetchUserListTask(owner.recommendedUsers, owner, UserListType.RECOMMENDED, owner.nextPage);
        owner.recommendedTask.execute(new String[0]);
    }
}
