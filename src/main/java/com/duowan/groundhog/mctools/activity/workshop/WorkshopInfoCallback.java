/*
 * Stores the studio info from a workshop info response on the home page and redraws the page with
 * refreshUi. A failed request also calls refreshUi and leaves the previous workshopInfo in place.
 * A null response or result skips both steps.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.workshop.WorkshopInfoResult;
import com.selbezo.netapi.response.ApiResponse;

/**
 * 工作室信息查询回调
 * 
 */
class WorkshopInfoCallback implements ResultCallback {
    final WorkshopHomePageActivity activity;

    WorkshopInfoCallback(WorkshopHomePageActivity activity){
        this.activity = activity;
    }

    public void handleWorkshopInfo(ApiResponse<WorkshopInfoResult> response) {
        if (this == null || response == null || response.getResult() == null) {
            return;
        }
        activity.workshopInfo = response.getResult().studio;
        activity.refreshUi();
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        if (this == null) {
            return;
        }
        activity.refreshUi();
    }

    @Override
    public void onApiSuccess(Object data) {
      handleWorkshopInfo((ApiResponse<WorkshopInfoResult>) data);
    }

}
