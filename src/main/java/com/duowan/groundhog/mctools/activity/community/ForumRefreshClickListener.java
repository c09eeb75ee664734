/*
 * Forwards a tap on the forum screen's retry control to the activity's retry handler.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class ForumRefreshClickListener implements View.OnClickListener {
    final ForumActivity activity;

    ForumRefreshClickListener(ForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onRetryClick();
    }
}
