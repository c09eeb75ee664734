/*
 * Retry action for the works fragment. With a network, it hides the tab strip and content, shows
 * loading and calls loadWorks again; offline, it shows the no-network toast.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;

import com.selbezo.util.NetToolUtil;

class WorksRefreshClickListener implements View.OnClickListener {
    final PersonalWorksFragment owner;

    WorksRefreshClickListener(PersonalWorksFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (NetToolUtil.isNetworkAvailable(owner.activity)) {
            owner.tabPage.setVisibility(View.GONE);
            owner.hideContent();
            owner.showLoading();
            owner.loadWorks();
        } else {
            owner.showNoNetToast();
        }
    }
}
