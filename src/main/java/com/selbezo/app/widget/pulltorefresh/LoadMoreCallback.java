package com.selbezo.app.widget.pulltorefresh;

/**
 * Load-more listener of the pull-to-refresh lists; onLoadMore asks for the next page.
 */
public interface LoadMoreCallback extends PullToRefreshListView.OnLoadMoreListener {
}
