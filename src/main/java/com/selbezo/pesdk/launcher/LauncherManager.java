package com.selbezo.pesdk.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.selbezo.pesdk.launcher.impl.LauncherFuncDefault;
import com.selbezo.pesdk.launcher.impl.LauncherRuntimeStub;
import com.selbezo.pesdk.util.McInstallInfoUtil;

/**
 * Holds the launcher's function and runtime objects. The launcher plugin serves the installed game,
 * so it counts as available only after checkVersionChanged has found the game installed.
 */
public class LauncherManager {
    private static final String PREF_NAME = "mc_launcher";
    private static final String PREF_KEY_MC_VERSION = "mc_version_name";
    private static LauncherManager instance;

    private LauncherConfig config;
    private LauncherExtend launcherExtend;
    private LauncherFunc launcherFunc;
    private LauncherRuntime launcherRuntime;
    private boolean pluginAvailable = false;

    public static synchronized LauncherManager getInstance() {
        if (instance == null) {
            instance = new LauncherManager();
        }
        return instance;
    }

    public void init(LauncherConfig config, LauncherExtend extend) {
        this.config = config;
        this.launcherExtend = extend;
        this.launcherFunc = new LauncherFuncDefault();
        this.launcherRuntime = new LauncherRuntimeStub();
    }

    /**
     * Compares the installed game's version with the one seen last time. On a change (or when
     * forced) the plugin fail count starts again and the new version is saved.
     */
    public void checkVersionChanged(Context context, boolean force) {
        pluginAvailable = launcherFunc != null && McInstallInfoUtil.isInstallMc(context);
        String curVersion = McInstallInfoUtil.getMCVersion(context);
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String lastVersion = sp.getString(PREF_KEY_MC_VERSION, "");
        if (force || (curVersion != null && !curVersion.equals(lastVersion))) {
            Log.d("Mc/Launcher", "game version changed: " + lastVersion + " -> " + curVersion);
            LauncherPluginManager.resetPluginFailCount(context);
            sp.edit().putString(PREF_KEY_MC_VERSION, curVersion == null ? "" : curVersion).apply();
        }
    }

    public boolean isPluginAvailable() {
        return pluginAvailable;
    }

    public LauncherFunc getLauncherFunc() {
        return launcherFunc;
    }

    public LauncherRuntime getLauncherRuntime() {
        return launcherRuntime;
    }
}
