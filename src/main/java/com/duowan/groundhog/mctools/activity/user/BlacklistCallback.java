/*
 * Handles the server reply to a blacklist request sent by BlacklistClickListener, showing a toast
 * through the listener's activity and, on success, updating the cached relation and refreshing the
 * blacklist button and counts.
 */
package com.duowan.groundhog.mctools.activity.user;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class BlacklistCallback implements ResultCallback
{
    final BlacklistClickListener listener;

    BlacklistCallback(BlacklistClickListener l)
    {
        listener = l;
    }

    /**
     * On success the cached relation, when already loaded, is marked blacklisted and both follow
     * flags are cleared before the button and counts are redrawn, so the refresh reads the new
     * values; otherwise the server's message is shown.
     */
    public void handleResponse(ApiResponse response)
    {
        if (response.isSuccess())
        {
            ToastUtil.showCenteredOffset(listener.activity.getApplicationContext(), "已拉入黑名单",
                    listener.activity.toastGravity);
            if (listener.activity.relation != null)
            {
                listener.activity.relation.black = 1;
                listener.activity.relation.attend = 0;
                listener.activity.relation.attended = 0;
            }
            listener.activity.refreshBlacklistButton();
            listener.activity.refreshCounts();
        }
        else
        {
            ToastUtil.showCenteredOffset(listener.activity.getApplicationContext(), response.getMsg(),
                    listener.activity.toastGravity);
        }
    }

    @Override
    public void onApiFailure(int errorCode, String msg)
    {
        ToastUtil.showCenteredOffset(listener.activity.getApplicationContext(), msg, listener.activity.toastGravity);
    }

    @Override
    public void onApiSuccess(Object result)
    {
        handleResponse((ApiResponse) result);
    }
}
