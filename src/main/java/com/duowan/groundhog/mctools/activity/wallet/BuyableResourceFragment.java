/*
 * Base fragment for wallet purchase screens. It creates a WalletBuyController in
 * onActivityCreated, registers it as an observer, and releases it in onDestroy. The controller and
 * a buy-done listener are exposed through ResourceStateProvider. A paid notification is routed to
 * onRefreshUi and a finished purchase to onBuyCompleted; subclasses override these, and here they
 * only log.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LazyLoadFragment;
import com.duowan.groundhog.mctools.activity.resource.ResourceManagerActivity;
import com.selbezo.model.entity.ResourceDetailEntity;

public class BuyableResourceFragment extends LazyLoadFragment implements ResourceStateProvider  {

    public BuyableResourceFragment() {
    }

    /**
     * Default hook run after payment; subclasses override it to redraw.
     */
    public void onRefreshUi(WalletBuyController helper) {
        Log.d("MyWallet", "MyWalletBuyableFragment with NOT derived method onRefreshUi");
    }

    /**
     * Default hook run after a purchase; mr must be non-null because its id is logged.
     */
    public void onBuyCompleted(WalletBuyController helper, ResourceDetailEntity mr, View anchorView) {
        Log.e("MyWallet", "MyWalletBuyableFragment with NOT derived method onBuyCompleted mr:" + mr.getId());
    }

    /**
     * Both fields stay null until onActivityCreated runs, so the getters return null before then.
     */
    private WalletBuyController helper;
    private WalletBuyController.BuyDoneListener buyCallback;

    @Override
    public WalletBuyController getHelper() {
        return helper;
    }

    @Override
    public WalletBuyController.BuyDoneListener getBuyCallback() {
        return buyCallback;
    }


    /**
     * Yields 0 when detached, when the host has no intent, or when the extra is absent.
     */
    public long getTicketEntityId()
    {
        if(getActivity()==null || getActivity().getIntent()==null)
            return 0;

        return getActivity().getIntent().getLongExtra("ticketEntityId", 0);
    }
    public View createHeaderView(){

        // Inflated without a parent; the caller must add it to a view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.inflate_recommend_more_header_view, null);

        TextView findMoreRecommend = (TextView) view.findViewById(R.id.find_more_recommend);
        findMoreRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires the host to be a ResourceManagerActivity; the click switches it to its
                // recommend tab.
                ResourceManagerActivity activity = (ResourceManagerActivity) getActivity();
                activity.selectRecommendTab();
            }
        });

        return view;
    }

    /**
     * Reports success without loading anything.
     */
    @Override
    public boolean loadData(boolean flag) {
        return true;
    }

    /**
     * Ready only while the host's recommend tab is selected.
     */
    public boolean isManagerReady(){
        ResourceManagerActivity activity = (ResourceManagerActivity) getActivity();
        return activity.isRecommendSelected();
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        helper = new WalletBuyController(getActivity());
        // This registration is paired with release in onDestroy.
        helper.registerObserver();
        helper.setPaidCallback(new WalletBuyController.BuyPaidCallback() {
            @Override
            public void onPaid() {
                BuyableResourceFragment.this.onRefreshUi(helper);
            }
        });

        buyCallback = new WalletBuyController.BuyDoneListener() {
            @Override
            public void onBuyDone(ResourceDetailEntity mr, View anchorView) {
                // Skips the hook once the fragment is detached from its activity.
                if (getActivity() != null) {
                    BuyableResourceFragment.this.onBuyCompleted(helper, mr, anchorView);
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        helper.release();
    }
}
