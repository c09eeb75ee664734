/*
 * On success it saves the current medalCount to preferences, then reloads the medals. After that
 * MedalCheckRunnable posts again only once the count rises above the saved value. A failure saves
 * nothing, so a later check repeats the request.
 */
package com.duowan.groundhog.mctools.activity.user;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.netapi.response.ApiResponse;

class MedalTokenCallback implements ResultCallback {
    final MedalActivity activity;

    MedalTokenCallback(MedalActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(ApiResponse response) {
        PrefsStore.setKkcAppInstalledCounts(activity.context, activity.medalCount);
        activity.loadMedals();
    }

    @Override
    public void onApiFailure(int statusCode, String msg) {
    }

    @Override
    public void onApiSuccess(Object response) {
        handleResponse((ApiResponse) response);
    }
}
