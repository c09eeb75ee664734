/*
 * Click handler for the report action on a reply row. A logged-out user is sent to the login flow
 * with the text_login_reply prompt. A logged-in user gets CommunityReportActivity started, with
 * the activity's postId and the reply's commentId as the "postId" and "commentId" extras.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.model.entity.community.PostReply;

class ReportClickListener implements View.OnClickListener {
    final TopicPostAdapter adapter;
    final PostReply reply;

    ReportClickListener(TopicPostAdapter adapter, PostReply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        if (!MyApplication.getInstance().isLoggedIn()) {
            AppHelper2.openLoginFromMenu((Context) adapter.activity, adapter.activity.getResources().getString(R.string.text_login_reply));
        } else {
            Intent intent = new Intent(adapter.activity, CommunityReportActivity.class);
            intent.putExtra("postId", adapter.activity.postId);
            intent.putExtra("commentId", reply.commentId);
            adapter.activity.startActivity(intent);
        }
    }
}
