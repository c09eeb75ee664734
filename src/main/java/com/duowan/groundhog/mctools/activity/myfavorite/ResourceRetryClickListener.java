/*
 * Handles the retry button for resource favorites. Without a network it shows a toast; otherwise
 * it shows the loading view and requests the current page again.
 */
package com.duowan.groundhog.mctools.activity.myfavorite;

import android.view.View;
import android.view.View.OnClickListener;

import com.selbezo.util.NetToolUtil;

class ResourceRetryClickListener implements OnClickListener {
    final ResourceFavoriteFragment fragment;

    ResourceRetryClickListener(final ResourceFavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!NetToolUtil.isNetworkAvailable(fragment.activity)) {
            fragment.showNoNetToast();
        } else {
            fragment.showLoading();
            fragment.loadResources();
        }
    }
}
