/*
 * Handles the forum info request for VFansActivity. A successful response is stored in the
 * activity's info field and shown through bindForumInfo. An unsuccessful response or a network
 * failure shows its message as a toast. Nothing happens once the activity is finishing or its
 * context is null.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.VfansInfoResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class VFansInfoCallback implements ResultCallback
{
    final VFansActivity activity;

    VFansInfoCallback(VFansActivity activity)
    {
        this.activity = activity;
    }

    public void handleVfansInfo(ApiResponse<VfansInfoResult> response)
    {
        // A null response is ignored without a message.
        if (activity.context != null && response != null && !activity.isFinishing())
            if (response.isSuccess())
            {
                activity.info = response.getResult();
                activity.bindForumInfo();
            } else
            {
                ToastUtil.showShortDirect(activity, response.getMsg());
            }
    }

    public void onApiFailure(int errorCode, String errorMessage)
    {
        if (activity.context != null && !activity.isFinishing())
            ToastUtil.showShortDirect(activity, errorMessage);
    }

    @Override
    public void onApiSuccess(Object result)
    {
        handleVfansInfo((ApiResponse<VfansInfoResult>) result);
    }
}
