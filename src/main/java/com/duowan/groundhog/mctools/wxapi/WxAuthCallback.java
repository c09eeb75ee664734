/*
 * Handles the exchange of a WeChat auth code for a token. It copies openid, unionid and
 * access_token onto the activity and saves the token on the application before checking it. A
 * blank openid or token shows a failure toast and closes the activity; otherwise user info is
 * fetched next. A null response makes no further call, and a transport failure toasts and closes.
 */
package com.duowan.groundhog.mctools.wxapi;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.loginentity.WXRespone;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class WxAuthCallback implements ResultCallback {
    final WXEntryActivity activity;

    WxAuthCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    public void onAccessTokenReceived(WXRespone wxRespone) {
        if (wxRespone != null) {
            this.activity.openId = wxRespone.openid;
            this.activity.unionId = wxRespone.unionid;
            this.activity.accessToken = wxRespone.access_token;
            ((MyApplication) this.activity.getApplication()).setToken(this.activity.accessToken);
            if (StringUtil.isBlank(this.activity.openId) || StringUtil.isBlank(this.activity.accessToken)) {
                ToastUtil.showShortDirect(this.activity, "微信授权失败");
                this.activity.finish();
                return;
            }
            this.activity.fetchWeixinUserInfo(this.activity.openId, this.activity.accessToken);
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorDesc) {
        ToastUtil.showShortDirect(this.activity, errorDesc);
        this.activity.finish();
    }

    @Override
    public void onApiSuccess(Object result) {
        onAccessTokenReceived((WXRespone) result);
    }
}
