/*
 * Runs when the list reaches its bottom and decides whether to fetch the next page. It needs
 * network and login, and it fetches only while hasMore is true. Every other branch calls
 * onLoadMoreComplete itself so the footer does not stay in its loading state.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.app.widget.pulltorefresh.LoadMoreCallback;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

class PostLoadMoreListener implements LoadMoreCallback {
    final AttentionPostFragment fragment;

    PostLoadMoreListener(AttentionPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (NetToolUtil.isNetworkAvailable(fragment.activity)) {
            fragment.hideContent();
            if (((MyApplication) fragment.getActivity().getApplication()).isLoggedIn()) {
                // hasMore is false when the last response had fewer than 20 posts, so a short
                // toast is shown instead of making a request.
                if (!fragment.hasMore) {
                    fragment.listView.onLoadMoreComplete();
                    ToastUtil.showShortDirect(fragment.activity, "没有更多关注内容了");
                } else {
                    fragment.loadPosts(false);
                }
            } else {
                fragment.listView.onLoadMoreComplete();
                fragment.loadingView2.setVisibility(View.VISIBLE);
                fragment.notifyHost();
            }
        } else {
            fragment.listView.onLoadMoreComplete();
            fragment.showNoNetToast();
        }
    }
}
