/*
 * Runs the shared ranking list on the cumulative board by returning the cumulative list and
 * position URLs. BaseRankingFragment matches this list URL to hide the history and info buttons
 * and to skip the banner and the tips timer.
 */
package com.duowan.groundhog.mctools.activity.wallet.ranking;

import android.os.Bundle;

public class TotalRankingFragment extends BaseRankingFragment {
    public static TotalRankingFragment newInstance() {
        Bundle args = new Bundle();
        TotalRankingFragment fragment = new TotalRankingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean shouldShowUserLayout() {
        return true;
    }

    @Override
    protected boolean isRefreshable() {
        return true;
    }

    @Override
    protected String getListUrl() {
        return "/pay/rank/total/list-%d-20.html";

    }

    @Override
    protected String getPosUrl() {
        return "/pay/rank/total/get-%s.html";
    }

}
