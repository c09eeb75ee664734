/*
 * Base for screens that sell a resource. onCreate builds a ResourcePayController with the activity
 * as its BuyableHost, registers it and attaches an ActivityRefreshListener, and onDestroy releases
 * it. Subclasses override onRefreshUi and onBuyCompleted to update their UI, while the defaults
 * here only log.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.model.entity.ResourceDetailEntity;

/**
 * Something may (or will) be bought.
 */
public abstract class MyWalletBuyableActivity
        extends BaseActionBarActivity
        implements	BuyableHost {
    ResourcePayController payController;

    /**
     * Refresh self UI according to payController.
     */
    public void onRefreshUi(ResourcePayController payController) {
        Log.d("MyWallet", "MyWalletBuyableActivity with NOT derived method onRefreshUi");
    }

    /**
     * Called when buying completed, to update UI for purchase status.
     */
    public void onBuyCompleted(ResourcePayController payController, ResourceDetailEntity mcResource, View hashCode) {
        // mcResource must be non-null, since its id is read for the log message.
        Log.e("MyWallet", "MyWalletBuyableActivity with NOT derived method onBuyCompleted mr:"
                + mcResource.getId());
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller is paired with the activity: it is registered right after creation here
        // and released in onDestroy, so it lives as long as the screen.
        payController = new ResourcePayController(this);  // this is BuyableHost
        payController.register();
        payController.setCallback(new ActivityRefreshListener(this));
        buyListener = new ActivityBuyListener(this);
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
        payController.release();
    }

	private BuyListener buyListener;
}
