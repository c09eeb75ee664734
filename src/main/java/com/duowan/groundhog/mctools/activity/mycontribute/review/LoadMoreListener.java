/*
 * Handles the load-more event of ReviewListFragment's pull-to-refresh list by reading and calling
 * the fragment's package-visible members. With a network and more pages left, it asks the fragment
 * to load the list; otherwise it ends the pending load and shows a toast.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.widget.pulltorefresh.LoadMoreCallback;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

/**
 * 加载更多
 */
class LoadMoreListener implements LoadMoreCallback {

    final ReviewListFragment fragment;
    LoadMoreListener(ReviewListFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onLoadMore() {
        if (NetToolUtil.isNetworkAvailable(fragment.getActivity())) {
            if (fragment.secondaryState.hasMore) {
                fragment.loadList(false);
            } else {
                // No request is made on this path, so the list is told the load finished before
                // the toast says no more review resources exist.
                fragment.skinList.onLoadComplete();
                ToastUtil.showShortDirect(fragment.getActivity(), "没有更多助审资源了");
            }

        } else {
            fragment.skinList.onLoadComplete();
            ToastUtil.showResDirect(fragment.getActivity().getApplicationContext(), R.string.network_fail);

        }
    }
}
