/*
 * Handler for the empty-state retry button. It reloads with the fragment's current page and lastId
 * when the network is available; otherwise it only shows a network-unavailable toast.
 */
package com.duowan.groundhog.mctools.activity.user.download;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

class RetryClickListener implements android.view.View.OnClickListener {

    final UserDownloadFragment fragment;

    RetryClickListener(UserDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (NetToolUtil.isNetworkAvailable(fragment.activity)) {
            fragment.loadDownloads();
        } else {
            ToastUtil.showResDirect(fragment.activity.getApplicationContext(), R.string.network_not_available);
        }

    }

}
