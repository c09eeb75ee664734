/*
 * Turns the result of one resource purchase started by ResourcePayController.unlockResource into
 * UI on that controller. A completed purchase leads to the unlock-success dialog. An error leads
 * to a charge offer, a toast or a failure dialog, depending on its code. Every branch first reads
 * the controller's released flag, so after release only application-context toasts appear and no
 * controller dialog is touched.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.view.View;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.netapi.PayApi;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.netapi.PayApi$BuyResourceResult;
import com.selbezo.netapi.PayApi$PayApiListener;

class BuyResultListener implements PayApi$PayApiListener {
    final ResourcePayController controller;
    final ResourceDetailEntity resource;
    final View view;
    /**
     * Price captured when the purchase started; it is only forwarded to the charge dialog on a 305
     * error so the charge screen knows the amount.
     */
    final int payMoney;

    BuyResultListener(ResourcePayController controller, ResourceDetailEntity resource, View view, int payMoney) {
        this.controller = controller;
        this.resource = resource;
        this.view = view;
        this.payMoney = payMoney;
    }

    @Override
    public boolean isCanceled() {
        // Always false, so cancellation is not used here; the released checks in the callbacks
        // handle a controller that has gone away.
        return false;
    }

    public void onBuyDone(PayApi$BuyResourceResult result, Object... userData) {
        // Logged before the released check, so every completed purchase is counted even when the
        // screen is gone.
        StatisticsUtil.logEvent(controller.activity.getApplicationContext(), "mywallet_resource_buy_done/@baseTypeId:" + resource.getBaseTypeId(), "");
        if (controller.released) {
            // Uses the application context because the controller has been released and its
            // activity may already be finished.
            Toast.makeText(MyApplication.getInstance(), "解锁成功", Toast.LENGTH_LONG).show();
        } else {
            // The progress dialog was created by unlockResource just before the request; it is
            // dismissed only if still showing.
            if (controller.unlockProgress.isShowing()) {
                controller.unlockProgress.dismiss();
            }
            controller.showUnlockSuccessDialog(resource, view);
        }
    }

    @Override
    public void onError(int code, String message, Object... userData) {
        if (controller.released) {
            Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_LONG).show();
        } else {
            if (controller.unlockProgress.isShowing()) {
                controller.unlockProgress.dismiss();
            }
            // 305: balance too low, offer to charge
            if (code == 305) {
                controller.showChargeDialog(resource, view, payMoney);
            } else if (code == 300) {
                // Code 300 only shows the server message as a short toast, with no dialog and no
                // logging.
                Toast.makeText(controller.activity, message, Toast.LENGTH_SHORT).show();
            } else {
                // Any other code gets the failure dialog and an event carrying both values, e.g.
                // code 500 with message m logs "...@code:500@message:m".
                controller.showPayFailedDialog(code, message);
                StatisticsUtil.logEvent(controller.activity.getApplicationContext(), "mywallet_resource_buy_error/@baseTypeId:" + resource.getBaseTypeId() + "@code:" + code + "@message:" + message, "");
            }
        }
    }

    @Override
    public void onSuccess(Object response, Object[] userData) {
        // The cast assumes the response to buyResource is a BuyResourceResult; userData is passed
        // through unchanged.
        onBuyDone((PayApi$BuyResourceResult) response, userData);
    }
}
