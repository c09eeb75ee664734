/*
 * Handles the search reply for the user search activity. On both success and failure it hides the
 * loading state and calls onLoadComplete on the list view. A non-null successful result then goes
 * to handleResult. An unsuccessful reply shows the server message, or a fixed fallback when that
 * message is blank. Nothing runs once the activity is finishing.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.widget.Toast;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StringUtil;

class UserSearchCallback implements ResultCallback {
    final UserSearchActivity activity;

    UserSearchCallback(UserSearchActivity activity) {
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
            // onLoadComplete runs on this failure path as well as on success, so the list's load
            // state ends however the request ends.
            activity.listView.onLoadComplete();
            Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void handleSearchResponse(ApiResponse<UserResult> result) {
        if (!activity.isFinishing()) {
            activity.hideLoading();
            activity.listView.onLoadComplete();
            if (result.isSuccess()) {
                // A successful reply with no result changes nothing apart from the loading state.
                if (result.getResult() != null) {
                    activity.handleResult(result.getResult());
                }
            } else {
                // A blank message falls back to fixed text, so an error reply is never shown as an
                // empty toast.
                if (!StringUtil.isBlank(result.getMsg())) {
                    Toast.makeText(activity.getApplicationContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity.getApplicationContext(), "数据请求失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
