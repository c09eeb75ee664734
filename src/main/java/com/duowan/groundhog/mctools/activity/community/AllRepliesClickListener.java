/*
 * Opens the all-replies message screen from the community fragment, then schedules a
 * ReplyTipsRunnable on the fragment's handler 100 ms later, after the new activity has been asked
 * to start.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.message.MessageCommentAllReplyActivity;

class AllRepliesClickListener implements View.OnClickListener {
    final CommunityFragment fragment;

    AllRepliesClickListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.context, MessageCommentAllReplyActivity.class);
        fragment.startActivity(intent);
        fragment.handler.postDelayed(new ReplyTipsRunnable(this), 100L);
    }
}
