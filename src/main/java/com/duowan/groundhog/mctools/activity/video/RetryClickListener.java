/*
 * Retry button on the no-network view; it reloads headlines as a non-refresh load, so no
 * pull-to-refresh completion is signalled.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final VideoHeadlineFragment fragment;

    RetryClickListener(VideoHeadlineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadData(false);
    }
}
