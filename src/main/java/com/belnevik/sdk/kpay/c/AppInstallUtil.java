/*
 * Reports whether a package is present by asking PackageManager for its launch intent. A null
 * context or an empty name returns false, and a package with no launchable activity also counts as
 * not installed.
 */
package com.belnevik.sdk.kpay.c;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AppInstallUtil {

	/**
	 * 判断一个package是否安装
	 * @return 是否安装，如果安装了则返回true; 没有安装返回false
	 */
	public static boolean isInstalled(Context context, String packageName) {
		if (context == null || TextUtils.isEmpty(packageName)) {
			return false;
		}
		PackageManager packageManager = context.getPackageManager();
		Intent intent = packageManager.getLaunchIntentForPackage(packageName);
		return intent != null;
	}
}
