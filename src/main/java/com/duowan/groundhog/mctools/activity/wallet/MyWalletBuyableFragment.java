/*
 * Base fragment for wallet screens that buy resources. onActivityCreated builds and registers a
 * fresh ResourcePayController and wires its refresh and buy events, through the two listener
 * adapters, to the overridable onRefreshUi and onBuyCompleted hooks. onDestroy releases that
 * controller. Subclasses override the hooks; the defaults only log.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.selbezo.model.entity.ResourceDetailEntity;

public class MyWalletBuyableFragment extends LoadingFragment implements BuyableHost {
    private BuyListener       buyListener;
    ResourcePayController     buyManager;

    /**
     * Reached through FragmentRefreshListener when the controller signals a refresh; this default
     * only writes a debug log.
     */
    public void onRefreshUi(ResourcePayController manager) {
        Log.d("MyWallet", "MyWalletBuyableFragment with NOT derived method onRefreshUi");
    }

    /**
     * Reached through FragmentBuyListener; this default reads mr.getId(), so mr must not be null
     * here.
     */
    public void onBuyCompleted(ResourcePayController manager, ResourceDetailEntity mr, View v) {
        Log.e("MyWallet", "MyWalletBuyableFragment with NOT derived method onBuyCompleted mr:" + mr.getId());
    }

    @Override
    public ResourcePayController getManager() {
        return buyManager;
    }

    @Override
    public BuyListener getBuyListener() {
        return buyListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated can run again on the same instance, so an earlier controller is
        // released before it is replaced.
        if (buyManager != null) {
            buyManager.release();
        }
        buyManager = new ResourcePayController(getActivity());
        buyManager.register();
        buyManager.setCallback(new FragmentRefreshListener(this));
        buyListener = new FragmentBuyListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // buyManager is created in onActivityCreated, so this relies on that having run first.
        buyManager.release();
    }

}
