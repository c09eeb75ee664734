/*
 * Pull-to-refresh callback for the map list. It resets primaryState to page 1 with hasMore set and
 * reloads. Without network it ends the refresh and shows a toast instead.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

class PrimaryRefreshListener implements OnRefreshListener {
    final ReviewListFragment fragment;

    PrimaryRefreshListener(ReviewListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (NetToolUtil.isNetworkAvailable(fragment.getActivity())) {
            // Resetting the page before loadList makes fetchPrimaryPage ask for the first page
            // again.
            fragment.primaryState.page = 1;
            fragment.primaryState.hasMore = true;
            fragment.loadList(true);
        } else {
            fragment.mapListView.finishRefresh();
            ToastUtil.showResDirect(fragment.getActivity()
                    .getApplicationContext(), R.string.mc_prompt_network_not_available);
        }
    }
}
