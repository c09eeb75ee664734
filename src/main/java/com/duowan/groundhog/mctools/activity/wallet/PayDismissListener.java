/*
 * Runs when the unlock-success dialog closes for any reason and hands the unlocked resource back
 * to the buyer.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.content.DialogInterface;
import android.view.View;

import com.selbezo.model.entity.ResourceDetailEntity;

class PayDismissListener implements DialogInterface.OnDismissListener {
    final ResourcePayController controller;
    final ResourceDetailEntity resource;
    final View view;

    PayDismissListener(ResourcePayController controller, ResourceDetailEntity resource, View view) {
        this.controller = controller;
        this.resource = resource;
        this.view = view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // unlockCallback is cleared by release, so after release the lock view is left as it is
        // and no buyer is notified.
        if (controller.unlockCallback != null) {
            // The overlay is removed before onBuy, so the callback sees the plain lock view.
            controller.restoreLockView(resource, view);
            controller.unlockCallback.onBuy(resource, view);
        }
    }
}
