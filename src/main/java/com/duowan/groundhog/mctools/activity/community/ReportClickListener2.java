/*
 * Opens the community report screen for the topic on tap, or sends a logged-out user to login with
 * a prompt.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.AppHelper2;

class ReportClickListener2 implements View.OnClickListener {
    final TopicPostAdapter outerAdapter;
    ReportClickListener2(TopicPostAdapter outerAdapter){
        this.outerAdapter=outerAdapter;
    }
    @Override
    public void onClick(View v) {
        if (!MyApplication.getInstance().isLoggedIn()) {
            AppHelper2.openLoginFromMenu(outerAdapter.activity,outerAdapter.activity.getResources().getString(R.string.login_required));
        } else {
             // The report target is the activity's postId, passed under the extra key postId, not
             // the id of any single post row.
             Intent intent = new Intent(outerAdapter.activity.context, CommunityReportActivity.class);
            intent.putExtra("postId",outerAdapter.activity.postId);
            outerAdapter.activity.startActivity(intent);
        }
    }
}
