/*
 * Refresh button on the no-network view: it resets hasMore so loadWorks will not refuse, then
 * starts the list's pull-to-refresh.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

class WorksRefreshClickListener implements View.OnClickListener {
    final WorkshopWorksFragment owner;

    WorksRefreshClickListener(WorkshopWorksFragment worksfragment) {
        owner = worksfragment;
    }

    @Override
    public void onClick(View v) {
        owner.hasMore = true;
        owner.refreshListView.autoRefresh();
    }
}
