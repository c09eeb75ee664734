/*
 * Taps on the share menu are dispatched by view id. WeChat and moments start a share thread, QQ
 * and Qzone build a parameter Bundle for the Tencent SDK, copy puts the share link on the
 * clipboard, and report and delete close the menu with a type code in the result intent. The
 * listener reads and writes the activity's fields directly and creates the shared Tencent instance
 * on the first QQ or Qzone tap. For live screenshots (reqType 5), images come from shareFile;
 * otherwise they come from shareEntity.
 */
package com.duowan.groundhog.mctools.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;

class ShareAndMenuClickListener implements View.OnClickListener {
	final ShareAndMenuActivity activity;

	ShareAndMenuClickListener(ShareAndMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 直播截图可能还未写完，稍等片刻
		if (activity.reqType == 5 && !new File(activity.shareFile).exists()) {
			try {
				Thread.sleep(2000L);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		switch (v.getId()) {
		case R.id.wechat_menu: {
			// Only the chat option checks that the WeChat package is installed; moments goes
			// straight to the share thread.
			if (McInstallInfoUtil.isAppInstalled(activity.activity, "com.tencent.mm")) {
				activity.shareWithScene(0);
			} else {
				ToastUtil.showShortDirect(activity.activity, activity.activity.getResources().getString(R.string.share_wechat_notfound));
			}
			break;
		}
		case R.id.wechat_moments_menu: {
			activity.shareWithScene(1);
			break;
		}
		case R.id.qq_menu: {
			if (activity.tencent == null) {
				// The instance is created once and stored on the activity, so QQ and Qzone share
				// it.
				activity.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
			}
			final Bundle params = new Bundle();
			if (activity.reqType == 5) {
				// Live shares pass the reqType value 5 as "req_type" together with only the local
				// screenshot path.
				params.putInt("req_type", activity.reqType);
				params.putString("imageLocalUrl", activity.shareFile);
			} else {
				// Image values starting with http go under "imageUrl", and anything else is passed
				// as a local path. getImgUrl must be non-null here, unlike in the guarded check in
				// onCreate.
				params.putString(activity.shareEntity.getImgUrl().startsWith("http") ? "imageUrl" : "imageLocalUrl", activity.shareEntity.getImgUrl());
				params.putString("title", activity.shareEntity.getTitle());
				params.putString("summary", activity.shareEntity.getContent());
				params.putString("targetUrl", activity.shareEntity.getTagUrl());
			}
			activity.tencent.shareToQQ(activity, params, activity.qqListener);
			break;
		}
		case R.id.qzone_menu: {
			if (activity.tencent == null) {
				activity.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
			}
			final Bundle params = new Bundle();
			if (activity.reqType == 5) {
				params.putInt("req_type", activity.reqType);
				params.putString("imageLocalUrl", activity.shareFile);
			} else {
				// Non-live Qzone shares use req_type 1 and pass images as a list, which is empty
				// when the image URL is blank.
				params.putInt("req_type", 1);
				params.putString("title", activity.shareEntity.getTitle());
				params.putString("summary", activity.shareEntity.getContent());
				params.putString("targetUrl", activity.shareEntity.getTagUrl());
				ArrayList<String> imageUrls = new ArrayList<String>();
				if (!StringUtil.isBlank(activity.shareEntity.getImgUrl())) {
					imageUrls.add(activity.shareEntity.getImgUrl());
				}
				params.putStringArrayList("imageUrl", imageUrls);
			}
			activity.tencent.shareToQzone(activity, params, activity.qqListener);
			break;
		}
		case R.id.report_menu: {
			Intent intent = new Intent();
			// Report and delete both return RESULT_CANCELED and are told apart by the "type"
			// extra: 2 for report, 3 for delete.
			intent.putExtra("type", 2);
			activity.setResult(Activity.RESULT_CANCELED, intent);
			activity.finish();
			break;
		}
		case R.id.copy_menu: {
			ClipboardManager cm = (ClipboardManager) activity.activity.getSystemService(Context.CLIPBOARD_SERVICE);
			// Copies the share link from getTagUrl, not the title or content, and uses "mctools"
			// as the clip label.
			ClipData clip = ClipData.newPlainText("mctools", activity.shareEntity.getTagUrl());
			cm.setPrimaryClip(clip);
			ToastUtil.showShortDirect(activity.activity, activity.getResources().getString(R.string.label_copyed_clipboard));
			activity.finish();
			break;
		}
		case R.id.delete_menu: {
			Intent intent = new Intent();
			intent.putExtra("type", 3);
			activity.setResult(Activity.RESULT_CANCELED, intent);
			activity.finish();
			break;
		}
		default: {
			break;
		}
		}
	}
}
