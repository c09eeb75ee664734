/*
 * Hosts one HistoryWeekFragment for a single past ranking period. The screen title comes from the
 * period name in the intent. The period id, or -1 when that extra is absent, is passed to the
 * fragment, and an analytics event is logged.
 */
package com.duowan.groundhog.mctools.activity.wallet.ranking;

import android.os.Bundle;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.util.StatisticsUtil;

public class ActivityRankingHistoryWeekDetails extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_history_week_details);
        setActionBarTitle(getIntent().getStringExtra(BaseRankingFragment.EXTRA_PERIODS_TITLE));
        getSupportFragmentManager().beginTransaction().add(R.id.container,
                HistoryWeekFragment.newInstance(getIntent().getIntExtra(BaseRankingFragment.EXTRA_PERIODS_ID, -1)))
                .commit();
        StatisticsUtil.onEvent(getApplicationContext(), "event_ranking_enter/@item:history_details", (String) null);
    }
}
