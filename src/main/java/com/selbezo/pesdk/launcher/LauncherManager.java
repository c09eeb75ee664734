package com.selbezo.pesdk.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.selbezo.apkplugin.loader.PluginLoader;
import com.selbezo.pesdk.launcher.impl.LauncherFuncDefault;
import com.selbezo.pesdk.launcher.impl.LauncherRuntimeStub;
import com.selbezo.pesdk.util.McInstallInfoUtil;

/**
 * Holds the launcher's function and runtime objects: the launcher plugin's (lp.dat) once
 * checkVersionChanged has found the game installed and loaded it, the defaults until then.
 */
public class LauncherManager {
    private static final String PREF_NAME = "mc_launcher";
    private static final String PREF_KEY_MC_VERSION = "mc_version_name";
    private static final String PLUGIN_ASSET = "lp.dat";
    private static final String PLUGIN_FUNC_CLASS = "com.selbezo.pesdk.launcher.plugin.PluginLauncherFunc";
    private static final String PLUGIN_RUNTIME_CLASS = "com.selbezo.pesdk.launcher.plugin.PluginLauncherRuntime";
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
        if (McInstallInfoUtil.isInstallMc(context)) {
            loadPlugin(context);
        }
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

    /** PluginLoader installs the plugin unless its classes are already loaded; on a failure the defaults stay. */
    private void loadPlugin(Context context) {
        try {
            PluginLoader.loadPlugin(context, PLUGIN_ASSET, config.needDescryption, PLUGIN_FUNC_CLASS);
            ClassLoader loader = context.getClassLoader();
            LauncherRuntime runtime = (LauncherRuntime) loader.loadClass(PLUGIN_RUNTIME_CLASS).newInstance();
            runtime.init(context);
            launcherFunc = (LauncherFunc) loader.loadClass(PLUGIN_FUNC_CLASS).newInstance();
            launcherRuntime = runtime;
        } catch (Exception e) {
            Log.e("Mc/Launcher", "fail to load the launcher plugin: " + e.getMessage());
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
