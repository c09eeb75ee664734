/*
 * Restarts ReviewListFragment's paged list on pull-to-refresh. With a network it resets the
 * fragment's paging state and asks for a load; without one it ends the refresh and shows the
 * network-failure toast.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

/**
 * 刷新
 */
class RefreshListener implements OnRefreshListener{

    final ReviewListFragment fragment;
    RefreshListener(ReviewListFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onRefresh() {
        if (NetToolUtil.isNetworkAvailable(fragment.getActivity())) {
            // Reset before loadList so the request starts again from page 1 and load-more is
            // allowed again.
            fragment.secondaryState.page = 1;
            fragment.secondaryState.hasMore = true;
            fragment.loadList(false);
        } else {
            fragment.skinListView.onLoadComplete();
            ToastUtil.showResDirect(fragment.getActivity().getApplicationContext(), R.string.network_fail);
        }
    }
}
