package com.selbezo.app.widget.pulltorefresh;

/**
 * Told when a list has been scrolled to its end and the next page should be fetched.
 */
public interface OnLoadMoreListener extends PullToRefreshListView.OnLoadMoreListener {
}
