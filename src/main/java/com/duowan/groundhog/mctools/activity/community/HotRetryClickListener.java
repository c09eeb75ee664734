/*
 * Retry button handler: it starts the hot list's refresh instead of loading data directly.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class HotRetryClickListener implements View.OnClickListener {
    final CommunityHotFragment fragment;

    HotRetryClickListener(CommunityHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshListView.startRefresh();
    }
}
