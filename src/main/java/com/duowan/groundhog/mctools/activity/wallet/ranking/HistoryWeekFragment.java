/*
 * Shows the ranking for one past week. The period id is stored in the fragment arguments and sent
 * with every list request. It uses the past-week URL pattern, disables pull-to-refresh and hides
 * the user panel, and BaseRankingFragment.initData skips the position request for this URL.
 */
package com.duowan.groundhog.mctools.activity.wallet.ranking;

import android.os.Bundle;

public class HistoryWeekFragment extends BaseRankingFragment {
    public static HistoryWeekFragment newInstance(int periodsId) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_PERIODS_ID, periodsId);
        HistoryWeekFragment fragment = new HistoryWeekFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean shouldShowUserLayout() {
        return false;
    }

    @Override
    protected boolean isRefreshable() {
        return false;
    }

    @Override
    protected String getListUrl() {
        return "/pay/rank/week/list-%d-%d-20.html";
    }

    @Override
    protected String getPosUrl() {
        return null;
    }

    @Override
    protected int getPeriodsId() {
        return getArguments().getInt(EXTRA_PERIODS_ID);
    }

}
