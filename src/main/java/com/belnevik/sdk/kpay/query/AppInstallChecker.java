/*
 * Reports whether an app is installed by asking the package manager for its launch intent.
 */
package com.belnevik.sdk.kpay.query;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AppInstallChecker {
    public AppInstallChecker() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // A null context or empty package name gives false. An installed app with no launcher
        // activity also gives false, because it has no launch intent.
        if (context != null && !TextUtils.isEmpty(packageName)) {
            PackageManager packageManager = context.getPackageManager();
            Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
            return launchIntent != null;
        } else {
            return false;
        }
    }
}
