/*
 * Closes the topic screen's jump panel when tapped; it does nothing else, with no reload or
 * request.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {
    final TopicDetailActivity activity;

    RefreshClickListener2(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideJumpPanel();
    }
}
