/*
 * Handles the result of a join request for VFansActivity. On success it marks the user as a member
 * by setting info.tieba.member to 1, the value VFansWriteClickListener requires before allowing a
 * post. It also changes the join button label and shows a confirmation toast. Otherwise the server
 * or network message is toasted.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class VFansJoinCallback implements ResultCallback
{
    final VFansActivity activity;

    VFansJoinCallback(VFansActivity activity)
    {
        this.activity = activity;
    }

    public void handleJoinResult(ApiResponse response)
    {
        if (activity.context != null && response != null && !activity.isFinishing())
            if (response.isSuccess() )
            {
                // Needs activity.info and info.tieba to be non-null here, as set by the info
                // request.
                activity.info.tieba.member = Integer.valueOf(1);
                ((TextView)activity.findViewById(R.id.vfans_join_vfans)).setText("\u5df2\u52a0\u5165");
                ToastUtil.showShortDirect(activity.getApplicationContext(), "\u6210\u529f\u52a0\u5165");
            } else
            {
                ToastUtil.showShortDirect(activity.getApplicationContext(), response.getMsg());
            }
    }

    public void onApiFailure(int errorCode, String errorMessage)
    {
        if (activity.context != null && !activity.isFinishing())
            ToastUtil.showShortDirect(activity.getApplicationContext(), errorMessage);
    }

    @Override
    public void onApiSuccess(Object result)
    {
        handleJoinResult((ApiResponse)result);
    }
}
