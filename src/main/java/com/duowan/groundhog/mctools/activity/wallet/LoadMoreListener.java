/*
 * Load-more callback for ResourceHistoryFragment: it shows the no-more footer or reloads after
 * advancing the shared paging state.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import com.selbezo.app.widget.pulltorefresh.LoadMoreCallback;

class LoadMoreListener implements LoadMoreCallback {
    final ResourceHistoryFragment fragment;

    LoadMoreListener(ResourceHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (fragment.query.noMore) {
            fragment.listView.getrefreshableView().showNoMore();
        } else {
            PagingState paging = fragment.query;
            // Incremented before loadResources so the fetch reads the next page, e.g. page 1
            // becomes 2.
            paging.page++;
            fragment.loadResources();
        }
    }
}
