/*
 * Does startup work off the main thread in a fixed order: installs the script package, deletes the
 * temporary skin folder, starts the video library download if needed, refreshes network state,
 * builds the global HTTP parameters, then loads materials. All steps share one try block, so an
 * exception in any step skips every later one and only prints a stack trace.
 */
package com.duowan.groundhog.mctools;

import android.os.Environment;

import com.duowan.groundhog.mctools.activity.baiduvideo.VideoReadyHandler;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.netapi.http.HttpEngine;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.FileUtil;
import com.selbezo.util.NetToolUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class StartupInfoRunnable implements Runnable {
    final MyApplication app;

    StartupInfoRunnable(MyApplication a) {
        app = a;
    }

    public void run() {
        try {
            app.installScriptPackage();
            File skinTemp = new File(Environment.getExternalStorageDirectory(), "mctools/skin_temp");
            FileUtil.deleteDir(skinTemp);

            VideoReadyHandler videoReady = new VideoReadyHandler(MyApplication.instance, null);
            // The download starts only when the libraries are missing and the network is
            // available; with no network nothing is retried here.
            if (!videoReady.areLibsInstalled() && NetToolUtil.isNetworkAvailable(MyApplication.instance)) {
                videoReady.startDownload();
            }

            NetToolUtil.refreshNetworkState(MyApplication.instance);

            String channel = PrefsStore.getMetaData(MyApplication.instance, "UMENG_CHANNEL");
            String versionName = McInstallInfoUtil.getVersionName(MyApplication.instance, MyApplication.instance.getPackageName());
            int versionCode = McInstallInfoUtil.getVersionCode(MyApplication.instance, MyApplication.instance.getPackageName());
            // A null channel, version name or game version is sent as an empty string, so all four
            // keys are always present.
            Map<String, Object> params = new HashMap<String, Object>();
            if (channel == null) {
                params.put("appCha", "");
            } else {
                params.put("appCha", channel);
            }
            if (versionName == null) {
                params.put("appVna", "");
            } else {
                params.put("appVna", versionName);
            }
            // The version code is sent as text, e.g. 123 becomes "123".
            params.put("appVco", new Integer(versionCode).toString());
            String gameVersion = McInstallInfoUtil.getVersionFromSo();
            if (gameVersion == null) {
                params.put("gameVco", "");
            } else {
                params.put("gameVco", gameVersion);
            }
            HttpEngine.setGlobalParams(params);

            ToolUtils.loadMaterials(MyApplication.instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
