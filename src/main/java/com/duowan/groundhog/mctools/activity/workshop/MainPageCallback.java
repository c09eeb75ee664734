/*
 * Applies the main screen's page data. Loading is hidden in every outcome. A non-null result
 * replaces the hot workshop list and gives the hot and latest resource lists to their adapters,
 * and then all three adapters are refreshed. A failure only shows the server message.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.workshop.WorkRoomMainPageResult;
import com.selbezo.util.ToastUtil;

class MainPageCallback implements ResultCallback {
    final WorkRoomMainActivity activity;

    MainPageCallback(WorkRoomMainActivity activity) {
        this.activity = activity;
    }

    public void handleMainPage(WorkRoomMainPageResult result) {
        activity.hideLoading();
        if (result != null) {
            activity.workRooms = result.hotStudio;
            activity.hotRoomAdapter.setWorks(result.hotResources);
            activity.newRoomAdapter.setWorks(result.latestResources);
            // The recommend adapter gets no setter call here, only a refresh after workRooms has
            // been replaced.
            activity.recommendAdapter.notifyDataSetChanged();
            activity.hotRoomAdapter.notifyDataSetChanged();
            activity.newRoomAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onApiFailure(int code, String message) {
        ToastUtil.showShortDirect(activity.context, message);
        activity.hideLoading();
    }

    @Override
    public void onApiSuccess(Object result) {
        handleMainPage((WorkRoomMainPageResult) result);
    }
}
