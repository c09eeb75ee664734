/*
 * Receives the headline list requested by loadData and records whether it came from a
 * pull-to-refresh, so only that case calls onRefreshComplete.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.VideoHeadlineListResult;

class HeadlineListCallback implements ResultCallback {
    final VideoHeadlineFragment fragment;
    final boolean refresh;

    HeadlineListCallback(VideoHeadlineFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.refresh = isRefresh;
    }

    public void onHeadlinesLoaded(VideoHeadlineListResult headlines) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.refreshLayout.setVisibility(View.VISIBLE);
        fragment.noNetView.setVisibility(View.GONE);
        fragment.headlineResult = headlines;
        // Ads are requested only after headlineResult is set, because AdCallback computes the
        // bottom ad row from the number of types.
        fragment.adapter.notifyDataSetChanged();
        fragment.loadAds();
        fragment.loading = false;
        if (refresh) {
            fragment.refreshLayout.onRefreshComplete();
        }
    }

    @Override
    public void onApiFailure(int erro, String msgError) {
        if (!fragment.isAdded()) {
            return;
        }
        // Clearing loading on failure lets a later retry or refresh send a new request; the list
        // keeps its previous contents.
        fragment.loading = false;
        if (refresh) {
            fragment.refreshLayout.onRefreshComplete();
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        onHeadlinesLoaded((VideoHeadlineListResult) result);
    }
}
