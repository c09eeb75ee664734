/*
 * Retries the fragment's loads after a network error. With no network it only shows a toast;
 * otherwise it hides the error layout and, if the fragment loads from the server, shows loading
 * and reloads data.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.util.NetToolUtil;

class RetryClickListener6 implements
        View.OnClickListener {
    final ContributePublishFragment owner;

    RetryClickListener6(ContributePublishFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!NetToolUtil.isNetworkAvailable(this.owner.context)) {
            this.owner.showNoNetToast();
        } else {
            this.owner.networkErrorLayout.setVisibility(View.GONE);
            if (this.owner.loadFromServer) {
                this.owner.showLoading();
                if (this.owner.hidePoints) {
                    this.owner.loadMyContribute();
                } else {
                    this.owner.checkContributeAuth();
                    // Resource detail is fetched only while no version items exist yet.
                    if (this.owner.versionItems.size() == 0) {
                        this.owner.loadResourceDetail();
                    }
                }
            }

        }
    }
}
