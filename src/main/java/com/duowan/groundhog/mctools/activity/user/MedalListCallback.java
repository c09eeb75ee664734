/*
 * Handles the medal list reply for MedalActivity. It first hides the loading view. On a successful
 * reply with a result it rebuilds activity.medals, with earned items first, each marked got, and
 * unearned items after them. It then sets the title and refreshes the adapter. A failure only
 * hides the loading view and leaves the old list and title.
 */
package com.duowan.groundhog.mctools.activity.user;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.loginentity.Medal;
import com.selbezo.model.entity.loginentity.MedalListResult;
import com.selbezo.netapi.response.ApiResponse;

class MedalListCallback implements ResultCallback {
    final MedalActivity activity;

    MedalListCallback(MedalActivity activity) {
        this.activity = activity;
    }

    public void handleMedalList(ApiResponse<MedalListResult> response) {
        activity.hideLoading();
        if ((response != null) && response.isSuccess()
                && (response.getResult() != null)) {
            // The list is cleared only for a usable response, so a failed request keeps what was
            // shown before.
            activity.medals.clear();
            if ((response.getResult().reachItems != null)
                    && (response.getResult().reachItems.size() > 0)) {
                for (Medal medal : response.getResult().reachItems) {
                    medal.got = true;
                    activity.medals.add(medal);
                }
                // The title wording depends on whether the viewed user is the signed-in user. With
                // 3 earned medals, %d is filled with 3.
                if (activity.userId == MyApplication.getInstance().getUserId()) {
                    activity.titleText.setText(String.format("恭喜你，已获得%d枚盒子勋章",
                            response.getResult().reachItems.size()));
                } else {
                    activity.titleText.setText(String.format("已获得%d枚盒子勋章",
                            response.getResult().reachItems.size()));
                }
            } else {
                activity.titleText.setText("暂未获得盒子勋章");
            }
            if ((response.getResult().unreachItems != null)
                    && (response.getResult().unreachItems.size() > 0)) {
                // Unearned items are added as received, and their got flag is not set here.
                activity.medals.addAll(response.getResult().unreachItems);
            }
            activity.adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onApiFailure(int statusCode, String msg) {
        activity.hideLoading();
    }

    @Override
    public void onApiSuccess(Object response) {
        handleMedalList((ApiResponse) response);
    }
}
