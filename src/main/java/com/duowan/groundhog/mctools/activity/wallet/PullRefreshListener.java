/*
 * Pull-to-refresh handler for ResourceHistoryFragment that resets the shared paging state and
 * reloads the list.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;

class PullRefreshListener implements OnRefreshListener {
    final ResourceHistoryFragment fragment;

    PullRefreshListener(ResourceHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        PagingState paging = fragment.query;
        // Reset before loadResources so the reload starts again from page 1.
        paging.page = 1;
        fragment.loadResources();
    }
}
