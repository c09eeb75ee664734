/*
 * Retry button on the empty view: it resets paging to page 1 with more data allowed, then starts a
 * refresh of the list.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

class RefreshClickListener3 implements View.OnClickListener {
    final WorkshopListFragment fragment;

    RefreshClickListener3(WorkshopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hasMore=true;
        fragment.page=1;
        fragment.refreshListView.startRefresh();
    }
}
