/*
 * Handles pull-down refresh. With network and login it resets paging and fetches the first page.
 * Otherwise it ends the refresh animation and shows either the login prompt or a no-network toast.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.util.NetToolUtil;

class PostRefreshListener implements OnRefreshListener {
    final AttentionPostFragment fragment;

    PostRefreshListener(AttentionPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (NetToolUtil.isNetworkAvailable(fragment.activity)) {
            fragment.hideContent();
            if (((MyApplication) fragment.getActivity().getApplication()).isLoggedIn()) {
                // Setting page to 1 makes the callback clear the old list. hasMore is set to true
                // until the response shows whether the page is full.
                fragment.page = 1;
                fragment.hasMore = true;
                fragment.loadPosts(true);
            } else {
                fragment.refreshLayout.onRefreshComplete();
                fragment.loadingView2.setVisibility(View.VISIBLE);
                fragment.notifyHost();
            }
        } else {
            fragment.refreshLayout.onRefreshComplete();
            fragment.showNoNetToast();
        }
    }
}
