/*
 * Forwards buy events to the fragment's onBuyCompleted, together with the fragment's buyManager.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.view.View;

import com.selbezo.model.entity.ResourceDetailEntity;

class FragmentBuyListener implements BuyListener {
    final MyWalletBuyableFragment fragment;

    FragmentBuyListener(MyWalletBuyableFragment f) {
        this.fragment = f;
    }

    @Override
    public void onBuy(ResourceDetailEntity mr, View v) {
        // A null activity means the fragment is detached, so a late callback is dropped instead of
        // reaching UI code.
        if (fragment.getActivity() != null) {
            fragment.onBuyCompleted(fragment.buyManager, mr, v);
        }
    }

}
