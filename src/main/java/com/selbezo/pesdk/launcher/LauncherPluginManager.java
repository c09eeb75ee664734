/*
 * Tracks plugin load failures and the app version the plugin files were last prepared for, in
 * private shared preferences named "mc_launcher", and clears cached plugin dex files when that
 * state looks stale. addPluginFailCount increments the stored count. checkOptimizedDir compares
 * the count and stored version with the current package version, deletes matching dex files from
 * the given directory, then resets the count and records the current version. loadExtraPlugin
 * separately loads "sk.dat" through PluginLoader, logging any exception instead of throwing it.
 */
package com.selbezo.pesdk.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.selbezo.apkplugin.loader.PluginLoader;
import com.selbezo.pesdk.util.McInstallInfoUtil;

import java.io.File;
import java.util.regex.Pattern;

public class LauncherPluginManager {
    /**
     * matches() needs the whole file name to fit, so "lp123.dex" and even "lp.dex" match, but
     * "xlp1.dex" does not.
     */
    private static final Pattern PLUGIN_NAME_PATTERN = Pattern.compile("lp(\\S*)[.]dex");
    private static final String PREF_KEY_PLUGIN_FAIL_COUNT = "plugin_fail_count";
    private static final String PREF_KEY_PLUGIN_VERSION_NAME = "plugin_version_name";
    private static final String PREF_NAME = "mc_launcher";
    /**
     * Once five failures are recorded, the next checkOptimizedDir call clears the files, whatever
     * the version says.
     */
    public static final int PLUGIN_FAIL_COUNT_NEED_CLEAR = 5;

    public static void addPluginFailCount(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        // A missing key reads as 0, so the first failure stores 1; apply() writes asynchronously.
        int count = sp.getInt(PREF_KEY_PLUGIN_FAIL_COUNT, 0);
        count++;
        sp.edit().putInt(PREF_KEY_PLUGIN_FAIL_COUNT, count).apply();
    }

    /**
     * Deletes the plugin dex files (lp*.dex) in the optimized dir if the fail count
     * has reached 5 or the saved version name is missing or differs from the current one.
     */
    public static void checkOptimizedDir(Context context, File nativeLibraryDir) {
        Log.d("Mc/Launcher", "Do check optimized dir! ");
        int failCount = getPluginFailCount(context);
        String failPluginVerName = getPluginFailVersionName(context);
        String curMinecraftVerName = McInstallInfoUtil.getVersionName(context,
                context.getPackageName());
        // Example: count 2, stored "1.2", current "1.3" gives a clear. A fresh install stores ""
        // by default, so the first check always clears and then saves the version.
        boolean needClear = failCount >= PLUGIN_FAIL_COUNT_NEED_CLEAR
                || failPluginVerName == null
                || failPluginVerName.trim().length() == 0
                || !failPluginVerName.equals(curMinecraftVerName);

        if (needClear) {
            Log.d("Mc/Launcher", "need to do some fix work before load plugin. failCount="
                            + failCount + ", pluginVerName=" + failPluginVerName);
            try {
                // If listFiles() returns null, iterating it throws inside this try, and the catch
                // below keeps the reset steps running.
                for (File f : nativeLibraryDir.listFiles()) {
                    if (f.isFile() && PLUGIN_NAME_PATTERN.matcher(f.getName()).matches()) {
                        f.delete();
                    }
                }
            } catch (Exception e) {
                Log.d("Mc/Launcher", "Fail to clear dex files in optimized dir! " + e.getMessage());
                e.printStackTrace();
            }
            // These run even when deletion failed, so another clear needs five more failures or a
            // version change.
            resetPluginFailCount(context);
            savePluginVersionName(context, curMinecraftVerName);
        }
    }

    public static int getPluginFailCount(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        int count = sp.getInt(PREF_KEY_PLUGIN_FAIL_COUNT, 0);
        return count;
    }

    public static String getPluginFailVersionName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        // The default is "" rather than null, so an unset version takes the empty-string branch in
        // checkOptimizedDir.
        String pluginVermName = sp.getString(PREF_KEY_PLUGIN_VERSION_NAME, "");
        return pluginVermName;
    }

    public static void loadExtraPlugin(Context context) {

        //---------- load sk.dat
        try {
            Log.d("Mc/Launcher", "To load extra plugin (sk.dat)!");
            // Failures are only logged, so the launcher carries on without this plugin.
            PluginLoader.loadPlugin(context, "sk.dat", false, "com.selbezo.apkplugin.impl.SkinPreviewImpl");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Mc/Launcher", "Fail To load extra plugin (sk.dat)! " + e.getMessage());
        }

    }

    public static void resetPluginFailCount(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(PREF_KEY_PLUGIN_FAIL_COUNT, 0).apply();
    }

    public static void savePluginVersionName(Context context, String versionName) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        sp.edit().putString(PREF_KEY_PLUGIN_VERSION_NAME, versionName).apply();
    }

}
