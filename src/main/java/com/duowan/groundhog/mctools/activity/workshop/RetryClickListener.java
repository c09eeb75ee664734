/*
 * Retry handler for a workshop list page. It sets hasMore back to true and puts the
 * pull-to-refresh list into its refreshing state.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final WorkRoomListFragment fragment;

    RetryClickListener(WorkRoomListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hasMore = true;
        fragment.refreshListView.setRefreshing();
    }
}
