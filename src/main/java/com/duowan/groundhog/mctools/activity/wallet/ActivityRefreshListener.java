/*
 * Forwards each refresh callback to the activity's onRefreshUi. It passes the activity's
 * payController, read at call time, so the controller never needs to know the host type.
 */
package com.duowan.groundhog.mctools.activity.wallet;

class ActivityRefreshListener implements RefreshListener {

    final MyWalletBuyableActivity activity;
    
    ActivityRefreshListener(MyWalletBuyableActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onRefresh() {
        activity.onRefreshUi(activity.payController);
    }

}
