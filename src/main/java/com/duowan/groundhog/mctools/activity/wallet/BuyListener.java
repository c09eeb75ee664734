/*
 * Single-method callback that receives a resource entity and a view when a purchase is reported.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.view.View;

import com.selbezo.model.entity.ResourceDetailEntity;

public interface BuyListener {
    void onBuy(ResourceDetailEntity mr, View view);
}
