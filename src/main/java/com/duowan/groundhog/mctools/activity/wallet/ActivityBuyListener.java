/*
 * Adapts BuyListener onto MyWalletBuyableActivity. Each buy event goes to the activity's
 * onBuyCompleted along with the activity's payController, read at call time, so the listener
 * itself holds no pay state.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.view.View;

import com.selbezo.model.entity.ResourceDetailEntity;

class ActivityBuyListener implements BuyListener {

    final MyWalletBuyableActivity activity;
    
    ActivityBuyListener(MyWalletBuyableActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onBuy(ResourceDetailEntity mr, View v) {
        activity.onBuyCompleted(activity.payController, mr, v);
    }

}
