/*
 * Handles the retry action on the fragment's error view. It starts the pull-to-refresh state
 * instead of calling loadPosts directly. Without login it shows the login prompt, and without
 * network it shows a toast.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.util.NetToolUtil;

class RetryClickListener5 implements View.OnClickListener {
    final AttentionPostFragment fragment;

    RetryClickListener5(AttentionPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (NetToolUtil.isNetworkAvailable(fragment.activity)) {
            fragment.hideContent();
            if (((MyApplication) fragment.getActivity().getApplication()).isLoggedIn()) {
                fragment.refreshLayout.setRefreshing();
            } else {
                fragment.loadingView2.setVisibility(View.VISIBLE);
                fragment.notifyHost();
            }
        } else {
            fragment.showNoNetToast();
        }
    }
}
