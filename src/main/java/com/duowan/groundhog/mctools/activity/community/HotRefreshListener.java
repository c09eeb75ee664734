/*
 * Handles pull-to-refresh on the hot list. With a network it restarts paging and requests
 * recommended posts as a refresh. Without one it ends the refresh indicator and shows a toast.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

class HotRefreshListener implements OnRefreshListener {
    final CommunityHotFragment fragment;

    HotRefreshListener(CommunityHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (NetToolUtil.isNetworkAvailable(fragment.getActivity())) {
            // Must be set before loadData, because HotPostsCallback treats page 1 as the signal to
            // clear old posts and request ads again.
            fragment.dataSource.page = 1;
            fragment.dataSource.hasMore = true;
            fragment.loadData(CommunityHotFragment.PostType.Recommend, true);
        } else {
            fragment.refreshListView.onRefreshComplete();
            ToastUtil.showResDirect(fragment.getActivity().getApplicationContext(), R.string.mc_refresh_failed);
        }
    }
}
