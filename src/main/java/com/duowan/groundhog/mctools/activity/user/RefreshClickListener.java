/*
 * Click handler that starts a pull-to-refresh of the group list. It shows the loading view first
 * only when no groups are shown yet.
 */
package com.duowan.groundhog.mctools.activity.user;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final ResourceGroupActivity activity;

    RefreshClickListener(ResourceGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.groups.size() < 1) {
            activity.showLoading();
        }

        activity.listView.startRefresh();

    }
}
