/*
 * Handles the retry button on the skin form's error view: with no network it only shows a toast;
 * otherwise it hides the error layout, shows loading and reloads the categories.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.util.NetToolUtil;

/**
 * 网络错误重试事件
 */
class NetRetryClickListener implements View.OnClickListener {
    final ContributeSkinFragment2 fragment;

    NetRetryClickListener(ContributeSkinFragment2 outer) {
        fragment = outer;
    }

    @Override
    public void onClick(View v) {
        if (!NetToolUtil.isNetworkAvailable(fragment.context)) {
            fragment.showNoNetToast();
        }
        else {
            fragment.errorLayout.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.GONE);
            fragment.showLoading();
            fragment.loadTypes();
        }
    }
}
