package com.norratia.android.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.norratia.android.server.model.sdk.CommentModel;
import com.norratia.android.ui.util.DialogUtils;

/** A tap on a comment opens its writer's profile. */
final class CommentItemClickListener implements AdapterView.OnItemClickListener {
    private final VideoPlayerFragment fragment;

    CommentItemClickListener(VideoPlayerFragment f) {
        fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows each take numColumns grid slots, as in CommentLongClickListener.
        CommentModel comment = fragment.commentAdapter.getComment(position - fragment.commentGrid.getHeaderViewCount() * fragment.commentGrid.getNumColumns());
        if (comment != null && comment.user != null) {
            DialogUtils.showFragment(fragment.getActivity(), new ProfileVideosFragment(comment.user));
        }
    }
}
