/*
 * Click handler for a purchase confirmation dialog. It closes the dialog, asks the pay controller
 * to unlock the captured resource, then logs a statistics event whose key carries the resource's
 * base type id.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.app.Dialog;
import android.view.View;

import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.util.StatisticsUtil;

class BuyClickListener implements View.OnClickListener {
    final Dialog dialog;
    final View view;
    final ResourceDetailEntity entity;
    final ResourcePayController manager;

    BuyClickListener(ResourcePayController m, Dialog d, ResourceDetailEntity e, View v) {
        super();
        this.manager = m;
        this.dialog = d;
        this.entity = e;
        this.view = v;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isShowing())
            dialog.dismiss();
        // The view passed on is the one captured at construction, not the clicked view v.
        manager.unlockResource(entity, this.view);
        StatisticsUtil.onEvent(manager.activity.getApplicationContext(),
                "mywallet_resource_buy_click/@baseTypeId:" + entity.getBaseTypeId(), "");
    }
}
