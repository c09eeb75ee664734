/*
 * Handles the result of the quit request sent by VFansJoinClickListener and reaches the activity
 * through that listener. Success clears info.tieba.member, so VFansWriteClickListener then refuses
 * posting. It also shows a toast and resets the join button label. A server or network error is
 * shown as a toast.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class VFansQuitCallback implements ResultCallback
{
    final VFansJoinClickListener listener;

    VFansQuitCallback(VFansJoinClickListener listener)
    {
        this.listener = listener;
    }

    public void handleQuitResult(ApiResponse response)
    {
        if (listener.activity.context != null && !listener.activity.isFinishing())
            if (response.isSuccess())
            {
                // Null, not 0, marks non-membership; the write listener treats any value other
                // than 1 as not a member.
                listener.activity.info.tieba.member = null;
                ToastUtil.showShortDirect(listener.activity.getApplicationContext(), "\u5df2\u9000\u51fa\u8be5\u7fa4");
                ((TextView)listener.activity.findViewById(R.id.vfans_join_vfans)).setText("\u52a0\u5165\u8be5\u5708");
            } else
            {
                ToastUtil.showShortDirect(listener.activity.getApplicationContext(), response.getMsg());
            }
    }

    public void onApiFailure(int errorCode, String errorMessage)
    {
        if (!listener.activity.isFinishing())
            ToastUtil.showShortDirect(listener.activity.getApplicationContext(), errorMessage);
    }

    @Override
    public void onApiSuccess(Object result)
    {
        handleQuitResult((ApiResponse)result);
    }
}
