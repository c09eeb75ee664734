/*
 * Message handler for a like result. When arg1 is 200 it marks the fragment liked and adds one to
 * lightButton's number, so "12" becomes "13". Any other code toasts msg.obj as text and clears the
 * liked state.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.os.Handler;
import android.os.Message;

import com.selbezo.util.ToastUtil;

/**
 * 点赞回调
 */
class VideoInfoHandler extends Handler {
	final VideoInfoFragment fragment;

	VideoInfoHandler(VideoInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.arg1 != 200) {
			ToastUtil.showShortDirect(fragment.getActivity(), msg.obj + "");
			fragment.setLighted(false);
		} else {
			fragment.setLighted(true);
			fragment.lightButton.setText(String.valueOf(Integer.valueOf(fragment.lightButton.getText().toString()) + 1));
		}
	}
}
