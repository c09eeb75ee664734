/*
 * Opens the community report screen for one comment when the user is logged in; otherwise it opens
 * the login screen with the same prompt string the like button uses.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.model.entity.community.PostReply;

class ReportCommentClickListener implements View.OnClickListener {
    final TopicDetailAdapter adapter;
    final PostReply reply;

    ReportCommentClickListener(TopicDetailAdapter adapter, PostReply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View view) {
        if (!MyApplication.getInstance().isLoggedIn()) {
            AppHelper2.openLoginFromMenu((Context) adapter.activity,
                    adapter.activity.getResources().getString(R.string.like_post_click_listener_text));
        } else {
            Intent intent = new Intent(adapter.activity, CommunityReportActivity.class);
            // The report screen gets both the activity's postId and the reply's commentId, unlike
            // ReportPostClickListener, which sends only postId.
            intent.putExtra("postId", adapter.activity.postId);
            intent.putExtra("commentId", reply.commentId);
            adapter.activity.startActivity(intent);
        }
    }
}
