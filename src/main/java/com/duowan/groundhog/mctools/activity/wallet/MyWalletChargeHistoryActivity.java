/*
 * Shows the user's charge records for the period chosen in the base history screen, in a
 * pull-to-refresh list. loadPeriod retitles the screen and starts a refresh. The refresh and
 * load-more listeners wired in initPeriods each receive this activity, and loadHistory sends the
 * request whose results go to the ChargeHistoryListener built in onCreate.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.netapi.PayApi;
import com.selbezo.netapi.PayApi$ChargeRecord;
import com.selbezo.netapi.PayApi$GetChargeHistoryResult;
import com.selbezo.netapi.PayApi$PayApiListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录
 */
public class MyWalletChargeHistoryActivity extends MyWalletHistoryActivity {
    List<PayApi$ChargeRecord> records;
    BaseAdapter adapter;
    PullToRefreshListView listView;
    private PayApi$PayApiListener<PayApi$GetChargeHistoryResult> listener;


    /**
     * Sends the period's queryType and pageIndex with the app's cookie parameters; listener must
     * already be set, which onCreate does before any load starts.
     */
    final void loadHistory(HistoryQuery period) {
        PayApi.getChargeHistory(MyApplication.getInstance().getCookieParams(),
                                period.queryType,
                                period.pageIndex,
                                listener);
    }

    /**
     * Private, so it does not override the base class's own private initPeriods; both run, the
     * base one from super.onCreate.
     */
    private void initPeriods() {
        setShowArrowListener(new ChargeHistoryStateListener(this));

        adapter = new ChargeHistoryAdapter(this);
        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        listView.getrefreshableView().setAdapter(adapter);
        listView.setOnRefreshListener(new ChargeHistoryRefreshListener(this));
        listView.getrefreshableView().setOnLoadMoreListener(new ChargeHistoryLoadMoreListener(this));
    }

    final void updateEmptyView() {
        // INVISIBLE rather than GONE keeps the empty view's layout space while records exist.
        if (records.size() == 0) {
            findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.empty_view).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void loadPeriod(HistoryQuery period) {
        // For example, the period titled 最近三个月 gives the title 最近三个月充值记录.
        setActionBarTitle(String.format("%s充值记录", period.title));
        listView.startRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initPeriods looks up the list view.
        setContentView(R.layout.activity_mywallet_history);

        records = new ArrayList<PayApi$ChargeRecord>();

        listener = new ChargeHistoryListener(this);

        initPeriods();

        // getQuery returns the first period built by the base onCreate, so the screen opens on the
        // three-month entry.
        loadPeriod(getQuery());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
