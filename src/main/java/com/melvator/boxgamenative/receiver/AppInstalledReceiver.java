/*
 * Reacts to package broadcasts. When an added package is one SharedPreUtils lists as a tracked
 * game, it reports two install-complete events with the stored channel and passes the package to
 * SharedPreUtils.remove. It then drops the app's name from AutoInstallService's installed
 * whitelist. Removed and replaced packages are only logged.
 */
package com.melvator.boxgamenative.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melvator.boxgamenative.service.AutoInstallService;
import com.melvator.boxgamenative.util.LogUtil;
import com.melvator.boxgamenative.util.ReportUtil;
import com.melvator.boxgamenative.util.SharedPreUtils;
import com.melvator.boxgamenative.util.Util;

public class AppInstalledReceiver extends BroadcastReceiver {
    private static final String TAG = "AppInstalledReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The data URI looks like "package:com.example.game", which becomes "com.example.game"; a
        // missing URI yields an empty name.
        String packageName = intent.getDataString() == null ? "" : intent.getDataString().replace("package:", "");
        String appName = "";

        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            LogUtil.LOGD("install: " + packageName);
            if (!TextUtils.isEmpty(SharedPreUtils.getGamePackageName(context,packageName))) {
                String channel = SharedPreUtils.getChannelPackageName(context);
                // 手机安装成功
                ReportUtil.reportGameEvent(context, "game_install_complete/" + packageName, "游戏安装完成/游戏包名", packageName, channel);
                ReportUtil.reportGameEvent(context, "game/install/complete", "游戏/安装/完成", packageName, channel);
                SharedPreUtils.remove(context, packageName);
                // The whitelist is keyed by the visible app name, so the label is looked up from
                // the now-installed package. If the label comes back empty, the whitelist is left
                // untouched.
                appName = Util.getAppNameByPackage(context,packageName);
                LogUtil.LOGD("install completed appName " + appName);
                if (!TextUtils.isEmpty(appName)) {
                    AutoInstallService.removeInstalledWhiteList(appName);
                }
            }

        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            LogUtil.LOGD("uninstall: " + packageName);
        }else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)){
            LogUtil.LOGD("replaced: " + packageName);
        }
    }
}
