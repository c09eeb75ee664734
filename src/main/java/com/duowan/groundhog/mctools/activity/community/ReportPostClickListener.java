/*
 * Opens the community report screen for the whole post, carrying only the activity's postId; users
 * who are not logged in get the login screen with the like button's prompt string instead.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.AppHelper2;

class ReportPostClickListener implements View.OnClickListener {
    final TopicDetailAdapter adapter;

    ReportPostClickListener(TopicDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The login check runs on each tap, so a login made elsewhere takes effect without
        // rebuilding the listener.
        if (!MyApplication.getInstance().isLoggedIn()) {
            AppHelper2.openLoginFromMenu((Context) adapter.activity,
                    adapter.activity.getResources().getString(R.string.like_post_click_listener_text));
        } else {
            Intent intent = new Intent(adapter.activity, CommunityReportActivity.class);
            intent.putExtra("postId", adapter.activity.postId);
            adapter.activity.startActivity(intent);
        }
    }
}
