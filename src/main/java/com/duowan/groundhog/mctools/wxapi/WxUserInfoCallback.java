/*
 * Handles the WeChat profile lookup. On success it copies the nickname and head image URL onto the
 * activity. Both success and failure go on to loginWithWeixin with type 12, so login proceeds
 * without a profile.
 */
package com.duowan.groundhog.mctools.wxapi;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.loginentity.WXRespone;

class WxUserInfoCallback implements ResultCallback {
    final WXEntryActivity activity;

    WxUserInfoCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    public void onUserInfoReceived(WXRespone wxRespone) {
        if (wxRespone != null) {
            this.activity.nickname = wxRespone.nickname;
            this.activity.headImgUrl = wxRespone.headimgurl;
        }
        this.activity.loginWithWeixin(12);
    }

    @Override
    public void onApiFailure(int errorCode, String errorDesc) {
        this.activity.loginWithWeixin(12);
    }

    @Override
    public void onApiSuccess(Object result) {
        onUserInfoReceived((WXRespone) result);
    }
}
