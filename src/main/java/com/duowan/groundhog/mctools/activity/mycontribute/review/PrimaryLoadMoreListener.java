/*
 * Load-more callback for the map list. With network and more pages, it asks the fragment to load
 * the next primary page. Otherwise it ends the load-more state and shows a toast.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.widget.pulltorefresh.LoadMoreCallback;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

class PrimaryLoadMoreListener implements LoadMoreCallback {

    final ReviewListFragment fragment;

    PrimaryLoadMoreListener(ReviewListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (NetToolUtil.isNetworkAvailable(fragment.getActivity())) {
            // hasMore is set by the page results and reset to true by PrimaryRefreshListener.
            if (fragment.primaryState.hasMore) {
                fragment.loadList(true);
            } else {
                // No request is made on this path, so the load-more state is ended right here
                // before the toast.
                fragment.mapList.finishLoadMore();
                // The message is a fixed string literal rather than a resource.
                ToastUtil.showShortDirect(fragment.getActivity()
                                .getApplicationContext(),
                        "\u6ca1\u6709\u66f4\u591a\u52a9\u5ba1\u8d44\u6e90\u4e86");
            }
        } else {
            fragment.mapList.finishLoadMore();
            ToastUtil.showResDirect(fragment.getActivity()
                    .getApplicationContext(), R.string.mc_prompt_network_not_available);
        }
    }
}
