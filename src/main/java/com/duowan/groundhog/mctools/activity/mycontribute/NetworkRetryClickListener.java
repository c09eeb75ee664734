/*
 * Handles retry taps on ContributeFragment's network error screen. With no network it only shows a
 * toast. Otherwise it hides the error layout and reloads, but only when loadFromServer is set.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.util.NetToolUtil;

class NetworkRetryClickListener implements View.OnClickListener {
    final ContributeFragment fragment;

    NetworkRetryClickListener(ContributeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!NetToolUtil.isNetworkAvailable(fragment.context)) {
            fragment.showNoNetToast();
            return;
        }
        fragment.networkErrorLayout.setVisibility(View.GONE);
        if (!fragment.loadFromServer)
            return;

        fragment.showLoading();
        // With hidePoints set, only loadMyContribute runs. Otherwise loadResourceDetail runs, and
        // loadContributeDetail follows only while mapTypes is still empty.
        if (fragment.hidePoints) {
            fragment.loadMyContribute();
        } else {
            fragment.loadResourceDetail();
            if (fragment.mapTypes.size() == 0)
                fragment.loadContributeDetail();
        }
    }
}
