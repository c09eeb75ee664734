package com.selbezo.app.widget.pulltorefresh;

/**
 * Told when the user pulls a list down far enough and lets go, or when a refresh is started from
 * code.
 */
public interface OnRefreshListener {
    void onRefresh();
}
