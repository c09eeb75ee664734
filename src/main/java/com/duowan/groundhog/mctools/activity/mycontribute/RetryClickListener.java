/*
 * Retry button of the skin fragment. Without a network connection it only shows a toast. With a
 * connection it hides imageLayout and, in detail mode only, shows loading. Then preview mode calls
 * deleteContribute; otherwise the detail is reloaded, and the skin detail is also fetched while
 * typeList is empty. Outside detail mode a retry only hides the layout.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.util.NetToolUtil;

class RetryClickListener implements View.OnClickListener {

    final ContributeSkinFragment fragment;

    RetryClickListener(ContributeSkinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!NetToolUtil.isNetworkConnected(fragment.context)) {
            fragment.showNoNetToast();
        } else {
            fragment.imageLayout.setVisibility(View.GONE);
            if (fragment.detailMode) {
                fragment.showLoading();
                if (fragment.previewMode) {
                    fragment.deleteContribute();
                } else {
                    fragment.loadDetail();
                    if (fragment.typeList.size() == 0) {
                        fragment.fetchSkinDetail();
                    }
                }
            }
        }
    }
}
