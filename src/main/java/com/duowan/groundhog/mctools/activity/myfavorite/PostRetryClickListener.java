/*
 * Handles the retry button for post favorites. Without a network it only shows a toast; otherwise
 * it shows the loading view and requests the current page again.
 */
package com.duowan.groundhog.mctools.activity.myfavorite;

import android.view.View;
import android.view.View.OnClickListener;

import com.selbezo.util.NetToolUtil;

class PostRetryClickListener implements OnClickListener {
    final PostFavoriteFragment fragment;

    PostRetryClickListener(final PostFavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!NetToolUtil.isNetworkAvailable(fragment.activity)) {
            fragment.showNoNetToast();
        } else {
            fragment.showLoading();
            fragment.loadPosts();
        }
    }
}
