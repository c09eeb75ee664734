package com.selbezo.pesdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.selbezo.pesdk.archive.entity.Options;
import com.selbezo.pesdk.archive.util.OptionsUtil;

import java.io.File;

/**
 * What is known about the installed game (package com.mojang.minecraftpe): whether it is there,
 * its version, and checks of that version by game line. init reads the version into mcv (0.0.0.0
 * when the game is not installed, so every line check is false) and the game's options into
 * options. The 0.16 betas carry 0.15.90.x numbers and count as 0.16.
 */
public class McInstallInfoUtil {
    public static final String MC_PACKAGE = "com.mojang.minecraftpe";
    public static LauncherMcVersion mcv = new LauncherMcVersion(0, 0, 0, 0);
    public static Options options;
    private static String soVersion;

    public static String init(Context context) {
        String version = getMCVersion(context);
        mcv = LauncherMcVersion.fromVersionString(version);
        options = OptionsUtil.getInstance().getOptions();
        return version;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isInstallMc(Context context) {
        return isAppInstalled(context, MC_PACKAGE);
    }

    /** versionName of the package, null when it is not installed. */
    public static String getVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /** versionCode of the package, 0 when it is not installed. */
    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** This app's own versionName. */
    public static String getVersion(Context context) {
        return getVersionName(context, context.getPackageName());
    }

    public static String getMCVersion(Context context) {
        return getVersionName(context, MC_PACKAGE);
    }

    public static int getMCVersionCode(Context context) {
        return getVersionCode(context, MC_PACKAGE);
    }

    public static LauncherMcVersion getLauncherMcVersion(Context context) {
        String version = getMCVersion(context);
        return version == null ? null : LauncherMcVersion.fromVersionString(version);
    }

    /**
     * Records the version of the game whose native library (libminecraftpe.so) is in place; none
     * when the game or its library is missing.
     */
    public static String getMCVersionBySo(Context context) {
        soVersion = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(MC_PACKAGE, 0);
            ApplicationInfo appInfo = info.applicationInfo;
            if (appInfo != null && appInfo.nativeLibraryDir != null
                    && new File(appInfo.nativeLibraryDir, "libminecraftpe.so").exists()) {
                soVersion = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // not installed
        }
        return soVersion;
    }

    public static String getVersionFromSo() {
        return soVersion;
    }

    public static void killProcesses(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.killBackgroundProcesses(packageName);
        }
    }

    public static void killMc(Context context) {
        killProcesses(context, MC_PACKAGE);
    }

    private static boolean isLine(int major, int minor) {
        return mcv.getMajor() == major && mcv.getMinor() == minor;
    }

    private static boolean atLeast(int major, int minor, int patch, int beta) {
        return mcv.compareTo(new LauncherMcVersion(major, minor, patch, beta)) >= 0;
    }

    public static boolean isV1() {
        return isLine(0, 10);
    }

    public static boolean isV2() {
        return isLine(0, 11);
    }

    public static boolean isV3() {
        return isLine(0, 12);
    }

    public static boolean isV4() {
        return isLine(0, 13);
    }

    public static boolean isV5() {
        return isLine(0, 14);
    }

    public static boolean isV6() {
        return isLine(0, 15) && mcv.getPatch() < 90;
    }

    public static boolean isV16() {
        return isLine(0, 16) || (isLine(0, 15) && mcv.getPatch() >= 90);
    }

    public static boolean isV17() {
        return isLine(0, 17);
    }

    public static boolean isV100() {
        return isLine(1, 0);
    }

    public static boolean isV110() {
        return isLine(1, 1);
    }

    public static boolean isNewerThan12() {
        return atLeast(0, 12, 0, 0);
    }

    public static boolean isNewerThan13() {
        return atLeast(0, 13, 0, 0);
    }

    public static boolean isNewerThan14() {
        return atLeast(0, 14, 0, 0);
    }

    public static boolean isNewerThan15() {
        return atLeast(0, 15, 0, 0);
    }

    public static boolean isNewerThan16() {
        return atLeast(0, 15, 90, 0);
    }

    public static boolean isOlderThan16() {
        return !isNewerThan16();
    }

    public static boolean isNewerThan_1_0_4_0() {
        return atLeast(1, 0, 4, 0);
    }

    public static boolean isNewerThan1104() {
        return atLeast(1, 1, 0, 4);
    }

    public static boolean isV16OlderV1605() {
        return isV16() && mcv.compareTo(new LauncherMcVersion(0, 16, 0, 5)) < 0;
    }

    public static boolean isV16OlderV15907() {
        return isV16() && mcv.compareTo(new LauncherMcVersion(0, 15, 90, 7)) < 0;
    }

    public static boolean isOlderThanX(LauncherMcVersion version) {
        return mcv.compareTo(version) < 0;
    }

    public static boolean isNewerThanXNoEqual(LauncherMcVersion version) {
        return mcv.compareTo(version) > 0;
    }

    public static boolean isNotEqual(LauncherMcVersion version) {
        return !mcv.equals(version);
    }
}
