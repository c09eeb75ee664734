/*
 * Lists the user's unfinished charge orders in a pull-to-refresh list, with a fixed title and no
 * period choice. onCreate builds the default query, the orders list and the PendingOrdersListener,
 * wires the adapter and the refresh and load-more listeners, then starts a refresh. queryOrders
 * sends the request to PayApi with the query's values, and updateEmptyView reflects whether orders
 * holds anything.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.netapi.PayApi;
import com.selbezo.netapi.PayApi$ChargeRecord;
import com.selbezo.netapi.PayApi$GetPendingOrdersResult;
import com.selbezo.netapi.PayApi$PayApiListener;

import java.util.ArrayList;
import java.util.List;

public class MyWalletPendingOrdersActivity extends BaseActionBarActivity {

    /**
     * A default HistoryQuery. Its queryType and pageIndex are sent exactly as held.
     */
    HistoryQuery period;
    List<PayApi$ChargeRecord> orders;
    BaseAdapter adapter;
    PullToRefreshListView listView;
    private PayApi$PayApiListener<PayApi$GetPendingOrdersResult> listener;

    private void initViews() {
        setActionBarTitle("未完成订单");

        adapter = new PendingOrdersAdapter(this);
        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        listView.getrefreshableView().setAdapter(adapter);
        listView.setOnRefreshListener(new PendingOrdersRefreshListener(this));
        listView.getrefreshableView().setOnLoadMoreListener(new PendingOrdersLoadMoreListener(this));
    }

    /**
     * Uses the listener field, so it must run only after onCreate has created it.
     */
    final void queryOrders(HistoryQuery period) {
        PayApi.getPendingOrders(MyApplication.getInstance().getCookieParams(),
                                period.queryType,
                                period.pageIndex,
                                listener);
    }

    final void updateEmptyView() {
        // An empty orders list shows the empty view; otherwise INVISIBLE hides it but keeps its
        // layout space.
        if (orders.size() == 0) {
            findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.empty_view).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywallet_pending_orders);

        // A fresh query built here, so unlike the history screens nothing chooses a period.
        period = new HistoryQuery();
        orders = new ArrayList<PayApi$ChargeRecord>();

        listener = new PendingOrdersListener(this);

        initViews();

        // The refresh starts last, once the adapter, list and listeners are all in place.
        listView.startRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
