/*
 * Receives a page of user results for UserListFragment2. Whether the call succeeds, fails or
 * returns an error reply, it first ends the fragment's loading state, hides the empty layout,
 * shows the list and marks the load complete. It then passes a successful result to handleResult,
 * or shows the message as a toast.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserResult;
import com.selbezo.netapi.response.ApiResponse;

class UserInfoCallback implements ResultCallback {
    final UserListFragment2 fragment;

    UserInfoCallback(UserListFragment2 fragment) {
        this.fragment = fragment;
    }

    public void handleResponse(ApiResponse<UserResult> apiresponse) {
        // Skipped once the fragment is no longer added, so a late reply cannot touch its views.
        if (fragment.isAdded()) {
            fragment.hideLoading();
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.listView.onLoadComplete();
            if (apiresponse != null && apiresponse.isSuccess()) {
                UserResult userresult = apiresponse.getResult();
                fragment.handleResult(userresult);
            } else if (apiresponse != null) {
                Toast.makeText(MyApplication.getInstance(), apiresponse.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        if (fragment.isAdded()) {
            fragment.hideLoading();
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.listView.onLoadComplete();
            // The toast uses the application instance as its context, not the fragment's activity.
            Toast.makeText(MyApplication.getInstance(), errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        handleResponse((ApiResponse) result);
    }
}
