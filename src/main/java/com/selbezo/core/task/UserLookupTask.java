package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserResult;
import com.selbezo.netapi.response.ApiResponse;

/**
 * Looks up a user through queryUserByKey with the given keyword and page plus cookies. The keyword is
 * passed through unchanged, with no trimming or empty check here.
 */
class UserLookupTask extends AsyncTask<Void, Void, ApiResponse<UserResult>> {
    final WorkshopApiClient client;
    final String keyword;
    final int page;
    final ResultCallback callback;

    UserLookupTask(WorkshopApiClient client, String keyword, int page, ResultCallback callback) {
        this.client = client;
        this.keyword = keyword;
        this.page = page;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<UserResult> doInBackground(Void... params) {
        return client.api.getWorkshopUser(keyword, page, client.getCookies());
    }

    @Override
    protected void onPostExecute(ApiResponse<UserResult> response) {
        if (callback == null) return;
        if (response != null) {
            // Success hands over the unwrapped UserResult. A server error keeps its code and
            // message, and a null response becomes a local 502.
            if (response.isSuccess()) callback.onApiSuccess(response.getResult());
            else callback.onApiFailure(response.getCode(), response.getMsg());
        } else {
            callback.onApiFailure(502, "连接服务器失败");
        }
    }
}
