package com.duowan.groundhog.mctools.share;

import android.os.Bundle;

import com.selbezo.util.AppLog;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Builds authToken from the returned Bundle and logs its "code" value when the token is not valid.
 * Cancel and error are ignored.
 */
public class WeiboAuthListener implements com.sina.weibo.sdk.auth.WeiboAuthListener {
	private com.sina.weibo.sdk.auth.Oauth2AccessToken authToken;
	private final String TAG="AuthListener";
	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Bundle values) {
		authToken = com.sina.weibo.sdk.auth.Oauth2AccessToken.parseAccessToken(values);
		if (!authToken.isSessionValid()) {
			AppLog.log(TAG,"AuthListener code="+values.getString("code"));
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
	}
}
