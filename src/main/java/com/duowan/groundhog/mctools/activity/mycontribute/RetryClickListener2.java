/*
 * Retries loading from the network error screen, but only after confirming that a network is
 * available.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.util.NetToolUtil;

/**
 * 重试按钮
 */
class RetryClickListener2 implements View.OnClickListener {
    final ContributeThemeFragment owner;

    RetryClickListener2(ContributeThemeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!NetToolUtil.isNetworkAvailable(owner.context)) {
            owner.showNoNetToast();
            return;
        }

        owner.networkErrorLayout.setVisibility(View.GONE);
      // 重新加载数据
        if (owner.loadFromServer) {
            owner.showLoading();
            if (owner.hideActions) {
                owner.fetchCollectDetail();
            } else {
                owner.loadResourceDetails();

                // Theme details are fetched again only if the version list is still empty.
                if (owner.versionItems.size() == 0) {
                    owner.loadThemeDetails();
                }
            }
        }
    }
}
