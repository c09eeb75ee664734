/*
 * Shows a paged list of past ranking periods and opens a detail screen when a row is tapped.
 * onCreate connects a load-more list to RankingHistoryAdapter and fetches the first page. Each
 * load-more scroll increments page and calls loadHistory, which asks ChargeRankingApi for that
 * page and adds the results to the shared items list that the adapter reads. hasMore records
 * whether the last page returned anything. page is rolled back after an offline or failed load, so
 * the same page is requested again next time.
 */
package com.duowan.groundhog.mctools.activity.wallet.ranking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.widget.LoadMoreListview;
import com.selbezo.netapi.ChargeRankingApi;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;

public class ActivityRankingHistory extends BaseActionBarActivity {
    private LoadMoreListview listView;
    /**
     * Backing list for RankingHistoryAdapter; a page-1 response replaces its contents and later
     * pages are appended.
     */
    private ArrayList<ChargeRankingApi.PeriodsItem> items = new ArrayList<ChargeRankingApi.PeriodsItem>();
    private RankingHistoryAdapter adapter;
    /**
     * 1-based page of the latest request; onLoadMore increments it before fetching, and a failed
     * or offline load decrements it again.
     */
    private int page = 1;
    /**
     * Starts false, so a load-more before any page has arrived only ends the indicator; set true
     * only when a page returned at least one item.
     */
    private boolean hasMore;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_history_main);
        setActionBarTitle("土豪充值历史记录");
        listView = (LoadMoreListview) findViewById(R.id.load_more_view);
        adapter = new RankingHistoryAdapter();
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(new LoadMoreListview.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Once a page comes back empty, further scrolls stop requesting and only clear the
                // load-more indicator.
                if (hasMore) {
                    page++;
                    loadHistory();
                } else {
                    listView.finishLoadMore();
                }
            }
        });
        // The first fetch uses page 1, so it fills items from scratch.
        loadHistory();
        StatisticsUtil.onEvent(getApplicationContext(), "event_ranking_enter/@item:history", (String) null);
    }
    private void loadHistory() {
        // Offline: undo the increment made by onLoadMore so the next attempt asks for the same
        // page, e.g. a failed page 3 puts page back to 2; page 1 is never lowered.
        if (!NetToolUtil.isNetworkAvailable(this)) {
            ToastUtil.showToastRes(this, R.string.connect_net);
            listView.finishLoadMore();
            if (page > 1) {
                page--;
            }
        } else {
            ChargeRankingApi.loadChargePeriods(page, new ChargeRankingApi.ChargeRankingCallback<ChargeRankingApi.PeriodsListResult>() {

                @Override
                public boolean isCanceled() {
                    // Results are dropped once the activity is finishing, so they never touch a
                    // closing screen.
                    return isFinishing();
                }

                @Override
                public void onSuccess(ChargeRankingApi.PeriodsListResult result, Object... params) {
                    listView.finishLoadMore();
                    if (result != null && result.items != null) {
                        // A page-1 response replaces the list instead of adding to it.
                        if (page == 1) {
                            items.clear();
                        }
                        if (result.items.size() > 0) {
                            hasMore = true;
                            items.addAll(result.items);
                            adapter.notifyDataSetChanged();
                        } else {
                            hasMore = false;
                        }
                        // Shows the empty tips only when the adapter has no rows, which includes
                        // an empty first page.
                        updateTipsVisibility();
                    } else {
                        // A null result or null item list stops further paging but leaves the
                        // current rows and tips unchanged.
                        hasMore = false;
                    }
                }

                @Override
                public void onError(int code, String msg, Object... params) {
                    ToastUtil.showToastMessage(ActivityRankingHistory.this, msg);
                    listView.finishLoadMore();
                    if (page > 1) {
                        page--;
                    }
                }
            });
        }
    }

    private void updateTipsVisibility() {
        if (adapter.getCount() == 0) {
            findViewById(R.id.tips_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tips_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Reads items directly; getItem and getItemId are not used here, and each row shows only the
     * period name.
     */
    class RankingHistoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HistoryViewHolder viewHolder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_ranking_list_history_week, parent, false);
                viewHolder = new HistoryViewHolder();
                viewHolder.number = (TextView) convertView.findViewById(R.id.number);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (HistoryViewHolder) convertView.getTag();
            }
            // The final item is captured so that the click listener opens the detail screen for
            // this row's period, passing its id and name under the extra keys defined on
            // BaseRankingFragment.
            final ChargeRankingApi.PeriodsItem item = items.get(position);
            viewHolder.number.setText(item.periodsName);
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ActivityRankingHistory.this, ActivityRankingHistoryWeekDetails.class);
                    intent.putExtra(BaseRankingFragment.EXTRA_PERIODS_ID, item.id);
                    intent.putExtra(BaseRankingFragment.EXTRA_PERIODS_TITLE, item.periodsName);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    /**
     * Caches the row's text view so recycled rows skip findViewById.
     */
    static class HistoryViewHolder {
        protected TextView number;
    }

}
