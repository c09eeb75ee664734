/*
 * Fetches the next page of comments for the shown video when the comment list is scrolled to its
 * end. The loadingComments and allCommentsLoaded flags on VideoPlayerFragment gate the request,
 * and the task is given the shared comments list and commentsCursor.
 */
package com.norratia.android.ui.fragments;

import android.widget.AbsListView;

import com.norratia.android.ui.task.FetchCommentPageTask;

final class VideoScrollListener implements AbsListView.OnScrollListener {

    private VideoPlayerFragment fragment;

    VideoScrollListener(VideoPlayerFragment f) {
        fragment = f;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The end is reached when the first visible index plus the visible count equals the total;
        // for example, first visible 17 with 3 visible in a list of 20 gives 17 + 3 = 20.
        if (!fragment.loadingComments && firstVisibleItem + visibleItemCount == totalItemCount && !fragment.allCommentsLoaded) {
            // try to load more comments
            fragment.startLoadingComments();

            // cancel any existing tasks
            if (fragment.commentsTask != null) {
                fragment.commentsTask.cancel(true);
            }
            fragment.commentsTask = new FetchCommentPageTask(fragment.comments, fragment, fragment.videos.get(fragment.currentIndex).video_id, fragment.commentsCursor);
            fragment.commentsTask.execute();
        }
    }
}
