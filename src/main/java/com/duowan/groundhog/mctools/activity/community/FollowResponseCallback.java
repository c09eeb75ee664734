/*
 * Handles the reply to the follow request for VFansTopicDetailActivity. On success it records the
 * followed state, confirms with a toast and redraws the list; otherwise it shows the server's
 * message.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.widget.Toast;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class FollowResponseCallback implements ResultCallback {
    final VFansTopicDetailActivity activity;
    FollowResponseCallback(VFansTopicDetailActivity activity){
        this.activity=activity;
    }

    public void onFollowResponse(ApiResponse result) {
        // Both branches run only while the activity is not finishing, so no toast or adapter
        // update reaches a closing screen.
        if (!activity.isFinishing()) {
            if (result.isSuccess()) {
                // 1 is the followed state, the counterpart of the 0 written by
                // UnfollowResponseCallback; the adapter is then told to redraw.
                activity.followState = 1;
                Toast.makeText(activity.getApplicationContext(), "关注成功", Toast.LENGTH_SHORT).show();

                activity.adapter.notifyDataSetChanged();
            }
            else
                ToastUtil.showShort(activity.getApplicationContext(),result.getMsg());
        }
    }

    @Override
    public void onApiFailure(int statusCode, String message) {

        if (!activity.isFinishing()) {
            ToastUtil.showShort(activity.getApplicationContext(),message);
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        onFollowResponse((ApiResponse) result);
    }
}
