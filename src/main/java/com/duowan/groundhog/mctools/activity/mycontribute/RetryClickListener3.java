/*
 * Retry button handler for the network error screen. With a connection it hides the error layout,
 * shows loading and reloads the themes; without one it only shows the no-network toast and leaves
 * the error layout visible.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.util.NetToolUtil;

class RetryClickListener3 implements View.OnClickListener {
    final ContributeFragment2 fragment;

    RetryClickListener3(ContributeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        boolean isNetConnect = NetToolUtil.isNetworkAvailable(fragment.context);
        if (isNetConnect) {
            fragment.networkErrorLayout.setVisibility(View.GONE);
            fragment.showLoading();
            fragment.loadThemes();
        } else {
            fragment.showNoNetToast();
        }
    }
}
