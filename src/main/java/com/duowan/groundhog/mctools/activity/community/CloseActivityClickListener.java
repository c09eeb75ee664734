/*
 * Click handler that finishes the topic detail activity, closing the screen with no confirmation
 * or request.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class CloseActivityClickListener implements View.OnClickListener {
    final VFansTopicDetailActivity activity;

    CloseActivityClickListener(VFansTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
