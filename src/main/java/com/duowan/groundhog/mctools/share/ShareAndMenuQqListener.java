/*
 * Receives QQ and Qzone share results for the menu activity. On success or failure it shows a
 * toast and logs a statistics event. Every outcome posts a message to the activity's finish
 * handler, so the menu closes. The finish handler ignores the what value 500; the 1 ms delay moves
 * finish to a later turn of the main message loop.
 */
package com.duowan.groundhog.mctools.share;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ShareAndMenuQqListener implements IUiListener {
	final ShareAndMenuActivity activity;

	ShareAndMenuQqListener(ShareAndMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		// Cancel closes the menu without a toast or statistics event.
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
