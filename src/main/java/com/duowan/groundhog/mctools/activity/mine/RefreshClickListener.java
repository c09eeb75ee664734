/*
 * Retry action for the posts and replies fragment. Offline it shows the no-network toast;
 * otherwise it hides the content, refreshes both cached child lists and shows the tab strip again.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;

import com.selbezo.util.NetToolUtil;

class RefreshClickListener implements View.OnClickListener {
    final MinePostReplyFragment owner;

    RefreshClickListener(MinePostReplyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!NetToolUtil.isNetworkAvailable(owner.activity)) {
            owner.showNoNetToast();
        } else {
            owner.hideContent();
            owner.fragments.get(0).onRefresh();
            owner.fragments.get(1).onRefresh();
            owner.tabPage.setVisibility(View.VISIBLE);
        }
    }
}
