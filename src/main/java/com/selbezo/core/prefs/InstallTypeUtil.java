package com.selbezo.core.prefs;

import android.app.ActivityManager;
import android.content.Context;

import com.selbezo.core.settings.PrefsStore;
import com.selbezo.core.settings.ResourceHelper;
import com.selbezo.model.enums.InstallGameTypeEnums;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.pesdk.util.LauncherMcVersion;
import com.selbezo.pesdk.util.McInstallInfoUtil;

import java.util.List;

/**
 * Which edition of the game is installed (InstallGameTypeEnums codes) and where it keeps its files.
 * The installed state is the one McInstallInfoUtil.init last read; the game handled here is the
 * international edition, whose files live under games/com.mojang on external storage.
 */
public class InstallTypeUtil extends ResourceHelper {

    public static String getChannelName(Context context) {
        return PrefsStore.getChannelName(context);
    }

    /** internationalGame once McInstallInfoUtil.init found the game, unInstalled before that. */
    public static int getInstallType() {
        LauncherMcVersion mcv = McInstallInfoUtil.mcv;
        if (mcv == null || mcv.equals(new LauncherMcVersion(0, 0, 0, 0))) {
            return InstallGameTypeEnums.unInstalled.getCode();
        }
        return InstallGameTypeEnums.internationalGame.getCode();
    }

    public static int getInstallGameType() {
        return getInstallType();
    }

    public static String getGamePackage() {
        return McInstallInfoUtil.MC_PACKAGE;
    }

    public static String getVendorId() {
        return "com.mojang";
    }

    /** "/games/com.mojang", to be put after the external storage path. */
    public static String getGameDir() {
        return "/games/" + getVendorId();
    }

    /** The worlds folder under the external storage path, ending in "/". */
    public static String getWorldsDir() {
        return getGameDir() + "/minecraftWorlds/";
    }

    public static List<WorldItem> loadWorldItems(Context context) {
        return getWorldItems(context);
    }

    public static List<WorldItem> getLocalWorlds(Context context) {
        return getWorldItems(context);
    }

    /** True while a process of the package is running. */
    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
