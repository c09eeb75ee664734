/*
 * Shows the recommend count title on the recommend resource screen once the count request
 * succeeds. The count is stored in the activity's selectedGroup field, which the delete callback
 * later lowers, and is formatted into the title string. Failures, unsuccessful responses and
 * missing results change nothing.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.workshop.WorkshopRecommendCountResult;
import com.selbezo.netapi.response.ApiResponse;

class RecommendCountCallback implements ResultCallback {
        final RecommendResourceActivity activity;

        RecommendCountCallback(RecommendResourceActivity activity) {
            this.activity = activity;

        }
        @Override
        public void onApiFailure(int errorCode, String errorMessage) {
        }

    public void handleCountResponse(ApiResponse<WorkshopRecommendCountResult> respone) {
        if (respone == null || !respone.isSuccess() || respone.getResult() == null) {
            return;
        }
        activity.selectedGroup = respone.getResult().counts;
        activity.titleText.setVisibility(View.VISIBLE);
        activity.titleText.setText(activity.getString(R.string.workroom_recommend_count_title, activity.selectedGroup));
    }

    @Override
    public void onApiSuccess(Object data) {
        handleCountResponse((ApiResponse<WorkshopRecommendCountResult>)data);
    }

}
