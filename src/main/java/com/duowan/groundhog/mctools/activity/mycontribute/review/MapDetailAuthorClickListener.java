/*
 * Opens the map author's home page: any click starts the user home activity with the author's id
 * as the "userId" extra.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;

class MapDetailAuthorClickListener implements View.OnClickListener {

    final MapDetailActivity activity;

    MapDetailAuthorClickListener(MapDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The author is read from activity.reviewDetails at click time, so the review and its user
        // must already be loaded before this view can be clicked.
        Intent userHomeActivity = new Intent(activity.context, UserHomePageActivity.class);
        userHomeActivity.putExtra("userId", activity.reviewDetails.user.getUserId());
        activity.startActivity(userHomeActivity);

    }

}
