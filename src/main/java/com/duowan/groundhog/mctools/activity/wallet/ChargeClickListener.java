/*
 * Handles the confirm button of the charge dialog offered after a low-balance error: it records
 * the pending resource and lock view on the controller and opens MyWalletChargeActivity with the
 * purchase details as extras.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.selbezo.model.entity.ResourceDetailEntity;

class ChargeClickListener implements View.OnClickListener {
    final ResourcePayController controller;
    final Dialog dialog;
    final ResourceDetailEntity resource;
    final View view;
    final int payMoney;
    final long idToBuy;

    ChargeClickListener(ResourcePayController controller, Dialog dialog, ResourceDetailEntity resource, View view, int payMoney, long idToBuy) {
        this.controller = controller;
        this.dialog = dialog;
        this.resource = resource;
        this.view = view;
        this.payMoney = payMoney;
        this.idToBuy = idToBuy;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Stored so that onPayApiSuccess, on a later ChargeAndPay result, can match the object id
        // and show the success dialog on this view.
        controller.resource = resource;
        controller.lockView = view;
        Intent intent = new Intent(controller.activity, MyWalletChargeActivity.class);
        intent.putExtra("EXTRA_INT_OBJECT_BASETYPEID", resource.getBaseTypeId());
        intent.putExtra("EXTRA_INT_BI_TO_PAY", payMoney);
        intent.putExtra("EXTRA_INT_OBJECT_ID_TO_BUY", idToBuy);
        // 100 is the same object type that unlockResource and queryPayStatus use for resources.
        intent.putExtra("EXTRA_INT_OBJECT_TYPE_TO_BUY", 100);
        // Identifies the controller that started the charge; onPayApiSuccess compares it with
        // result.buyHash.
        intent.putExtra("EXTRA_INT_BUY_HASH", controller.hashCode());
        controller.activity.startActivity(intent);
    }
}
