/*
 * Click handler on a lock overlay: a guest is sent to login, and a logged-in user triggers a
 * detail request whose LoginCheckCallback then opens the unlock dialog.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.content.Context;
import android.view.View;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.model.entity.ResourceDetailEntity;

class UnlockClickListener implements View.OnClickListener {
    final ResourcePayController controller;
    final ResourceDetailEntity resource;
    final View lockView;
    /**
     * Buy listener passed on to showUnlockDialog, which stores it as the controller's
     * unlockCallback.
     */
    final BuyListener callback;

    UnlockClickListener(ResourcePayController controller, ResourceDetailEntity resource, View lockView, BuyListener callback) {
        this.controller = controller;
        this.resource = resource;
        this.lockView = lockView;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (!MyApplication.getInstance().isLoggedIn()) {
            // Only the login screen opens on this path; the unlock dialog is not shown from this
            // click.
            AppHelper2.openLoginFromMenu((Context) controller.activity, (String) null);
        } else {
            AppHelper2.requestDetail(controller.activity, resource.getId(), false, new LoginCheckCallback(this));
        }
    }
}
