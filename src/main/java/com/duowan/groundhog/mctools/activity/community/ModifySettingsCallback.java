/*
 * Completes a settings change once a reply arrives. The activity's view is updated with the type
 * and value that were sent, a fixed toast is shown and RESULT_OK is set for the activity that
 * started this screen. Transport failures toast the error text.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.app.Activity;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.ForumResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class ModifySettingsCallback
implements ResultCallback {
    final int type;
    final String value;
    final VFansSettingsActivity activity;

    ModifySettingsCallback(VFansSettingsActivity vFansSettingsActivity, int n, String string) {
        this.activity = vFansSettingsActivity;
        this.type = n;
        this.value = string;
    }

    public void handleModifyResponse(ApiResponse<ForumResult> apiResponse) {
        if (!this.activity.isFinishing()) {
            // The value shown comes from this callback's own fields, not from the response body.
            this.activity.updateSettingView(this.type, this.value);
            ToastUtil.showShortDirect(this.activity, "\u4fee\u6539\u6210\u529f");
            this.activity.setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void onApiFailure(int n, String string) {
        if (!this.activity.isFinishing()) {
            ToastUtil.showShortDirect(this.activity, string);
        }
    }

    @Override
    public void onApiSuccess(Object object) {
        this.handleModifyResponse((ApiResponse)object);
    }
}
