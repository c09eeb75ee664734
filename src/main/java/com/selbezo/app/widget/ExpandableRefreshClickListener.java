/*
 * Click listener that starts a refresh on the expandable pull-to-refresh list. Unless the list's
 * refreshState is 4, it shows the refreshing indicator and then notifies the refresh.
 */
package com.selbezo.app.widget;

import android.view.View;

class ExpandableRefreshClickListener implements android.view.View.OnClickListener {

    final PullToRefreshExpandableListView listView;

    @Override
    public void onClick(View v) {
        if (listView.refreshState != 4) {
            listView.showRefreshing();
            listView.notifyRefresh();
        }

    }

    ExpandableRefreshClickListener(PullToRefreshExpandableListView pulltorefreshexpandablelistview) {
        listView = pulltorefreshexpandablelistview;
    }
}
