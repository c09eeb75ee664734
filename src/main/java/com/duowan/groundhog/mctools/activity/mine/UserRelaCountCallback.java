/*
 * Delivers follow and fan counts to MineFragment. While the fragment is added, it writes and
 * flushes an analytics line, marks the fragment loaded, and passes a successful result to
 * updateUserCounts. An unsuccessful response shows its message in a toast through the application
 * context; a null response is dropped. An API failure shows errMsg if the fragment is still added,
 * without touching isLoaded.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.core.log.Analytics;
import com.selbezo.model.entity.UserRelaCount;
import com.selbezo.netapi.response.ApiResponse;

class UserRelaCountCallback implements ResultCallback {
    final MineFragment fragment;

    UserRelaCountCallback(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    public void handleUserRelaCount(ApiResponse<UserRelaCount> resp) {
        if (this.fragment.isAdded()) {
            Analytics.getInstance().writeLog("MineFragment", "loadData()-MineFragment.this.isAdded():" + this.fragment.isAdded());
            Analytics.getInstance().flush();
            // isLoaded is set before the response is checked, so unsuccessful and null responses
            // also count as loaded.
            this.fragment.isLoaded = true;
            if (resp == null || !resp.isSuccess()) {
                if (resp != null) {
                    Toast.makeText(MyApplication.getInstance(), resp.getMsg(), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            UserRelaCount result = resp.getResult();
            this.fragment.updateUserCounts(result);
        }
    }

    @Override
    public void onApiSuccess(Object response) {
        handleUserRelaCount((ApiResponse) response);
    }

    @Override
    public void onApiFailure(int errorCode, String errMsg) {
        if (this.fragment.isAdded()) {
            Toast.makeText(MyApplication.getInstance(), errMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
