package com.duowan.groundhog.mctools.share;

import android.os.Bundle;

import com.selbezo.util.AppLog;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Builds authToken from the returned Bundle and logs its "code" value when authToken.a() is false.
 * Cancel and error are ignored.
 */
public class WeiboAuthListener implements com.sina.weibo.sdk.auth.c {
	private com.sina.weibo.sdk.auth.b_2 authToken;
	private final String TAG="AuthListener";
	@Override
	public void a() {
	}

	@Override
	public void a(Bundle values) {
		authToken = com.sina.weibo.sdk.auth.b_2.a(values);
		if (!authToken.a()) {
			AppLog.log(TAG,"AuthListener code="+values.getString("code"));
		}
	}

	@Override
	public void a(WeiboException e) {
	}
}
