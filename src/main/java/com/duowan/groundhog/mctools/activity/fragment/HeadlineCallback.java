/*
 * Receives the result of a headline search for McResourceSearchActivity. Both the success and
 * failure paths hide the loading indicator, clear the in-flight flag and end by calling
 * showNoResults. On success it first hides the history, error and empty views. It then switches
 * the pager to its first page and passes the headline items, keyword and headline sub type to the
 * official results page.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.HeadlineItemsListEntity;

class HeadlineCallback implements ResultCallback {

    final McResourceSearchActivity activity;

    HeadlineCallback(final McResourceSearchActivity activity) {
        this.activity = activity;
    }

    public void onHeadlineLoaded(final HeadlineItemsListEntity headlineItemsListEntity) {
        // The result arrives asynchronously, so nothing is updated once the activity's context
        // field has been cleared.
        if (activity.activity == null) {
            return;
        }
        activity.hideLoading();
        activity.isRequesting = false;
        activity.historyListView.setVisibility(View.GONE);
        activity.networkErrorLayout.setVisibility(View.GONE);
        activity.resultsEmptyView.setVisibility(View.GONE);
        // Items are handed over only when the result, its item list and the first-page fragment
        // all exist.
        if (headlineItemsListEntity != null && headlineItemsListEntity.dataItems != null
                && activity.officialPage != null) {
            activity.viewPager.setCurrentItem(0);
            activity.officialPage.setHeadlines(headlineItemsListEntity.dataItems, activity.keyword,
                    activity.headlineSubType);
        }
        activity.showNoResults();
    }

    @Override
    public void onApiFailure(final int errorCode, final String errorMsg) {
        activity.hideLoading();
        activity.isRequesting = false;
        activity.showNoResults();

    }

    @Override
    public void onApiSuccess(final Object result) {
        // The raw result is cast straight to HeadlineItemsListEntity, so a result of any other
        // type throws ClassCastException.
        onHeadlineLoaded((HeadlineItemsListEntity) result);

    }
}
