/*
 * Shows the user's consumption records for the period picked in the base history screen, using the
 * same pull-to-refresh flow as the charge history. loadPeriod sets the title and starts a refresh.
 * The refresh and load-more listeners installed in initPeriods hold this activity, and loadHistory
 * issues the consume-history request whose results reach the ConsumeHistoryListener created in
 * onCreate.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.netapi.PayApi;
import com.selbezo.netapi.PayApi$ConsumeRecord;
import com.selbezo.netapi.PayApi$GetConsumeHistoryResult;
import com.selbezo.netapi.PayApi$PayApiListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费记录
 */
public class MyWalletConsumeHistoryActivity extends MyWalletHistoryActivity {
    List<PayApi$ConsumeRecord> records;
    BaseAdapter adapter;
    PullToRefreshListView listView;
    private PayApi$PayApiListener<PayApi$GetConsumeHistoryResult> listener;


    /**
     * Passes the period's queryType and pageIndex with the cookie parameters; the field listener
     * must be created first, as onCreate does.
     */
    final void loadHistory(HistoryQuery period) {
        PayApi.getConsumeHistory(MyApplication.getInstance().getCookieParams(),
                                 period.queryType,
                                 period.pageIndex,
                                 listener);
    }

    /**
     * Separate from the base class's private initPeriods, which has already run through
     * super.onCreate by the time this is called.
     */
    private void initPeriods() {
        setShowArrowListener(new ConsumeHistoryStateListener(this));

        adapter = new ConsumeHistoryAdapter(this);
        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        listView.getrefreshableView().setAdapter(adapter);
        listView.setOnRefreshListener(new ConsumeHistoryRefreshListener(this));
        listView.getrefreshableView().setOnLoadMoreListener(new ConsumeHistoryLoadMoreListener(this));
    }

    final void updateEmptyView() {
        // No records shows the empty view; otherwise INVISIBLE hides it while keeping its layout
        // space.
        if (records.size() == 0) {
            findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.empty_view).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void loadPeriod(HistoryQuery period) {
        // For example, a year entry titled 2017年 gives the title 2017年消费记录.
        setActionBarTitle(String.format("%s消费记录", period.title));
        listView.startRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen uses its own layout, which must hold pull_refresh_list and empty_view for
        // the lookups below.
        setContentView(R.layout.activity_mywallet_consume_history);

        records = new ArrayList<PayApi$ConsumeRecord>();

        listener = new ConsumeHistoryListener(this);

        initPeriods();

        // Loads the default first period that the base class selected during super.onCreate.
        loadPeriod(getQuery());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
