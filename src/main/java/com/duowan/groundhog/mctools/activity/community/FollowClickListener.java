/*
 * Click handler for the follow button in the post header row; it asks the detail activity to
 * toggle the follow state.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class FollowClickListener implements View.OnClickListener {
    final TopicPostAdapter adapter;

    FollowClickListener(TopicPostAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.toggleFollow();
    }
}
