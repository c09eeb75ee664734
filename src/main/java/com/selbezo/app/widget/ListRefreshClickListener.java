/*
 * Click listener for the pull-to-refresh list. When refreshState is anything but 4, it shows the
 * refreshing indicator, then triggers the refresh.
 */
package com.selbezo.app.widget;

import android.view.View;

class ListRefreshClickListener implements android.view.View.OnClickListener {

    final PullToRefreshListView listView;

    @Override
    public void onClick(View v) {
        if (listView.refreshState != 4) {
            listView.showRefreshing();
            listView.triggerRefresh();
        }

    }

    ListRefreshClickListener(PullToRefreshListView pulltorefreshlistview) {
        listView = pulltorefreshlistview;
    }
}
