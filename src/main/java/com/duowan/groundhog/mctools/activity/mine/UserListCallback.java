/*
 * Receives the user-list page requested by UserListFragment.loadData. On success, failure or error
 * it first hides the loading view and ends the list's load-more state. It then either passes a
 * non-null result to appendResult or shows a toast. It does nothing once the fragment is no longer
 * added.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.widget.Toast;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StringUtil;

class UserListCallback implements ResultCallback {
    final UserListFragment fragment;

    UserListCallback(UserListFragment fragment) {
        this.fragment = fragment;
    }

    public void onUserResult(ApiResponse<UserResult> response) {
        if (this.fragment.isAdded()) {
            this.fragment.hideLoading();
            this.fragment.listView.onLoadComplete();
            if (response.isSuccess()) {
                if (response.getResult() != null) {
                    this.fragment.appendResult(response.getResult());
                    return;
                }
                // A successful reply with no result leaves items, page and hasNextPage unchanged.
                return;
            } else if (StringUtil.isBlank(response.getMsg())) {
                Toast.makeText(this.fragment.context, "数据请求失败", Toast.LENGTH_SHORT).show();
                return;
            } else {
                Toast.makeText(this.fragment.context, response.getMsg(), Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    @Override
    public void onApiFailure(int ret, String errorCode) {
        if (this.fragment.isAdded()) {
            this.fragment.hideLoading();
            this.fragment.listView.onLoadComplete();
            Toast.makeText(this.fragment.context, errorCode, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onApiSuccess(Object object) {
        onUserResult((ApiResponse) object);
    }
}
