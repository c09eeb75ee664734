/*
 * Runs the game's main activity with launcher setup around it. Before the base onCreate it
 * initializes shared helpers and, depending on the stored floating-window preference, either
 * prepares a FloatManager and the enabled script list or turns sprint, online features and enabled
 * scripts off. The FloatManager, when created, is initialized after the base onCreate and recycled
 * on destroy. Destroying the activity then relaunches the app's own launch intent, and a failure
 * during that teardown ends the process instead.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import com.selbezo.core.settings.PrefsStore;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.core.online.a.OnlineContext;
import com.selbezo.core.online.a.OnlineSwitch;
import com.selbezo.pesdk.launcher.proxy.ScriptManagerProxy;
import com.selbezo.pesdk.mcfloat.func.McInterface;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.pesdk.util.LauncherMcVersion;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.Analytics;
import com.mojang.minecraftpe.MainActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class McLauncherActivity extends MainActivity {
    /**
     * Null whenever the floating-window preference was off at onCreate; both onCreate and
     * onDestroy check for null before using it.
     */
    private FloatManager floatMgr;
    private static final String LOG_TAG = "McLauncherActivity";

    /**
     * 从已启用脚本中移除不适用的脚本，有改动时保存
     */
    private void adjustLoadedScripts() {
        // Reads the enabled set from LauncherUtil and edits it in place. The first two names below
        // are always dropped, while the other two are dropped only on a V3 install under the
        // listed conditions.
        Set<String> scriptNames = LauncherUtil.getEnabledScripts();
        boolean changed = false;
        if (scriptNames.contains("疾跑_0.10.js")) {
            scriptNames.remove("疾跑_0.10.js");
            changed = true;
        }

        if (scriptNames.contains("死亡后物品不掉落_0.10.js")) {
            scriptNames.remove("死亡后物品不掉落_0.10.js");
            changed = true;
        }

        // McInstallInfoUtil must already be initialized here, which onCreate does before calling
        // this method.
        if (McInstallInfoUtil.isV3()) {
            // 4.0以下不开启小地图
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH && scriptNames.contains("小地图_0.10.js")) {
                scriptNames.remove("小地图_0.10.js");
                changed = true;
            }

            LauncherMcVersion mcv = McInstallInfoUtil.mcv;
            // 小于 V8b不开启生物显血功能
            if (mcv.getBeta()<8 && mcv.getBeta()>0) {
                if (scriptNames.contains("生物显血_0.10.js")) {
                    scriptNames.remove("生物显血_0.10.js");
                    changed = true;
                }
            }
        }


        // Saving only when something was removed avoids rewriting an unchanged list.
        if (changed) {
            LauncherUtil.saveEnabledScripts(scriptNames);
        }
        // Runs whether or not anything changed, so the internal sprint switch is turned on every
        // time the floating window is enabled.
        McInterface.enableSprintRunInternal(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // adjustLoadedScripts reads McInstallInfoUtil.isV3 and McInstallInfoUtil.mcv, so
        // McInstallInfoUtil.init must run before the branch below.
        FloatContext.initContext(this);
        LauncherUtil.init(this);
        OnlineContext.init(this);
        McInstallInfoUtil.init(this);

        if (PrefsStore.isFloatingWindowStatus(this)) {
            floatMgr = new FloatManager(this);
            List<String> dsckLoaderProfileFuncs = StoragePaths.getEnabledScripts(this);
            // A null or empty list leaves the stored selection untouched. Otherwise the names are
            // copied into a set, which drops duplicates, and saved through the version-specific
            // proxy.
            if (dsckLoaderProfileFuncs != null && dsckLoaderProfileFuncs.size() > 0) {
                Set<String> scriptNames = new HashSet<String>();
                scriptNames.addAll(dsckLoaderProfileFuncs);
                ScriptManagerProxy.saveEnabledScripts(scriptNames);
            }
            adjustLoadedScripts();
        } else {
            // With the floating window off, sprint and online features are switched off and the
            // enabled script list is cleared.
            McInterface.enableSprintRunInternal(false);
            OnlineSwitch.setEnabled(false);
            PrefsStore.clearEnabledScripts();
        }

        // floatMgr.init runs only after the base onCreate has returned; if it fails, the error is
        // logged and the activity carries on.
        super.onCreate(savedInstanceState);
        if (floatMgr != null) {
            try {
                floatMgr.init();
            } catch (Exception e) {
                Log.e(LOG_TAG, "fail to init launcher! error : " + e.getMessage());
            }
        }
        // The event is sent on every create, including when floatMgr.init failed.
        Analytics.onEvent(this, "start_mc_float_success", null);
    }

    @Override
    public void onDestroy() {
        // Any exception from recycling or relaunching is caught and answered by killing the
        // current process.
        super.onDestroy();
        try {
            if (floatMgr != null) {
                floatMgr.recycle();
            }
            rebootSelf();
        } catch (Exception e) {
            Process.killProcess(Process.myPid());
        }
    }

    public void rebootSelf() {
        // getLaunchIntentForPackage returns null when the package has no launchable activity. The
        // addFlags call would then throw, and onDestroy catches that.
        Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(
                getBaseContext().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
}
