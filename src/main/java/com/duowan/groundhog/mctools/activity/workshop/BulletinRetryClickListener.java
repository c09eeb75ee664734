/*
 * Retry action for the fragment's default view. With a network it hides the content, shows the
 * loader and requests bulletins again at the current pageNo; without one it only shows the
 * no-network toast.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

import com.selbezo.util.NetToolUtil;

class BulletinRetryClickListener implements View.OnClickListener {
    final WorkshopBulletinFragment owner;

    BulletinRetryClickListener(WorkshopBulletinFragment workshopbulletinfragment) {
        owner = workshopbulletinfragment;
    }

    @Override
    public void onClick(View v) {
        if (NetToolUtil.isNetworkAvailable(owner.activity)) {
            owner.hideContent();
            owner.showLoading();
            owner.loadBulletins();
        } else {
            owner.showNoNetToast();
        }
    }
}
