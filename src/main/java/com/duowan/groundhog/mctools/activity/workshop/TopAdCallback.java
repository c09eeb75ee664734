/*
 * Fills the main screen's category ad grid from the top ad request. A failure, missing data, a
 * missing adapter or an empty list hides only the grid. Otherwise the header and the grid are
 * shown, the ads go to the category adapter, and the column count is set from the adapter's count
 * before the refresh. For example, four ads give four columns. Unlike the banner callback, this
 * one never hides the header.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import com.selbezo.core.api.ApiCallback;
import com.selbezo.model.result.AdResult;
import com.selbezo.netapi.response.ApiResponse;
import android.view.View;

class TopAdCallback implements ApiCallback<AdResult> {
    final WorkRoomMainActivity activity;

    TopAdCallback(WorkRoomMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        activity.categoryGrid.setVisibility(View.GONE);
    }

    @Override
    public void onApiSuccess(ApiResponse<AdResult> values) {
        if (values == null || values.getResult() == null || values.getResult().getData() == null) {
            activity.categoryGrid.setVisibility(View.GONE);
        } else if (activity.categoryAdapter == null || values.getResult().getData().size() <= 0) {
            activity.categoryGrid.setVisibility(View.GONE);
        } else {
            activity.headerView.setVisibility(View.VISIBLE);
            activity.categoryGrid.setVisibility(View.VISIBLE);
            activity.categoryAdapter.setAds(values.getResult().getData());
            // One column per ad so all of them fit in a single row
            activity.categoryGrid.setNumColumns(activity.categoryAdapter.getCount());
            activity.categoryAdapter.notifyDataSetChanged();
        }
    }
}
