/*
 * Retry action for the works list. With a network, it hides the content, shows loading and
 * requests the current page number again; offline, it shows the no-network toast.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;

import com.selbezo.util.NetToolUtil;

class WorksListRefreshClickListener implements View.OnClickListener {
    final WorksListFragment owner;

    WorksListRefreshClickListener(WorksListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (NetToolUtil.isNetworkAvailable(owner.activity)) {
            owner.hideContent();
            owner.showLoading();
            owner.loadPage();
        } else {
            owner.showNoNetToast();
        }
    }
}
