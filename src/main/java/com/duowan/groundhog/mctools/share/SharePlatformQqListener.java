/*
 * Receives QQ and Qzone share results for the full share screen. Success and failure each show a
 * toast and log a statistics event. All three outcomes post a message to the screen's finish
 * handler, which closes it. The finish handler ignores the what value 500, and the 1 ms delay runs
 * finish on a later turn of the main loop.
 */
package com.duowan.groundhog.mctools.share;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class SharePlatformQqListener implements IUiListener {
	final SharePlaformActivity activity;

	SharePlatformQqListener(SharePlaformActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		// Cancel closes the screen without a toast or statistics event.
		activity.handler.sendEmptyMessageDelayed(500, 1L);
	}

	@Override
	public void onComplete(Object response) {
		//分享成功统计
		StatisticsUtil.onEvent(activity.activity, "share_success", null);
		ToastUtil.showShortDirect(activity.activity, activity.activity.getResources().getString(R.string.share_sucess));
		activity.handler.sendEmptyMessageDelayed(500, 1L);
	}

	@Override
	public void onError(UiError uiError) {
		ToastUtil.showShortDirect(activity.activity, activity.activity.getResources().getString(R.string.share_fail));
		//分享失败统计
		StatisticsUtil.onEvent(activity.activity, "share_faild", null);
		activity.handler.sendEmptyMessageDelayed(500, 1L);
	}
}
