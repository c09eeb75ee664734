/*
 * Handles the hot list's load-more request. With a network and more pages available, it asks for
 * the next page of recommended posts as a non-refresh load. Otherwise it ends the load-more
 * indicator itself and shows a toast, because no request callback will end it.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.widget.pulltorefresh.LoadMoreCallback;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

class HotLoadMoreListener implements LoadMoreCallback {
    final CommunityHotFragment fragment;

    HotLoadMoreListener(CommunityHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (NetToolUtil.isNetworkAvailable(fragment.getActivity())) {
            // hasMore is set by HotPostsCallback from whether the last page came back full.
            if (fragment.dataSource.hasMore) {
                fragment.loadData(CommunityHotFragment.PostType.Recommend, false);
            } else {
                fragment.listView.onLoadMoreComplete();
                ToastUtil.showShortDirect(fragment.getActivity(), "没有更多推荐了");
            }
        } else {
            fragment.listView.onLoadMoreComplete();
            ToastUtil.showResDirect(fragment.getActivity().getApplicationContext(), R.string.mc_refresh_failed);
        }
    }
}
