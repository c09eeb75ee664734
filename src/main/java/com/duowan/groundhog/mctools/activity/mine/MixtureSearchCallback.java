/*
 * Handles the search reply for the mixture search activity. It hides the loading state on every
 * outcome. A non-null successful result goes to the activity's handleResult; any other failure is
 * shown as a toast. Nothing runs once the activity is finishing.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.widget.Toast;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StringUtil;

class MixtureSearchCallback implements ResultCallback {
    final UserMixtureSearchActivity activity;

    MixtureSearchCallback(UserMixtureSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApiSuccess(Object result) {
        handleSearchResponse((ApiResponse) result);
    }

    @Override
    public void onApiFailure(int error, String message) {
        if (!activity.isFinishing()) {
            activity.hideLoading();
            Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void handleSearchResponse(ApiResponse<UserResult> result) {
        // The loading state is hidden before the result is inspected, so it clears on success and
        // on error replies alike.
        if (!activity.isFinishing()) {
            activity.hideLoading();
            if (result.isSuccess()) {
                // A successful reply with a null result is dropped silently.
                if (result.getResult() != null) {
                    activity.handleResult(result.getResult());
                }
            } else {
                // A blank server message is replaced by a fixed fallback text, so an error reply
                // always shows a toast.
                if (!StringUtil.isBlank(result.getMsg())) {
                    Toast.makeText(activity.getApplicationContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity.getApplicationContext(), "数据请求失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
