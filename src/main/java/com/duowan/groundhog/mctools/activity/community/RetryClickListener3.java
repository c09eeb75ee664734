/*
 * Closes the topic screen's jump panel when tapped, the same action as RefreshClickListener2, with
 * no retry request.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class RetryClickListener3 implements View.OnClickListener {
    final TopicDetailActivity activity;

    RetryClickListener3(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideJumpPanel();
    }
}
