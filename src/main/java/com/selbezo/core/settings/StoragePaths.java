package com.selbezo.core.settings;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.widget.TextView;

import com.selbezo.model.entity.McServerVersion;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Game and box storage paths, the launcher preferences and the download progress of resources.
 */
public class StoragePaths {
    /** Separates the game versions a resource supports, e.g. "0.14/0.15". */
    public static final String VERSION_SEPARATOR = "/";
    public static final String SEPARATOR = VERSION_SEPARATOR;
    /** Versions text of a resource that runs on every game version. */
    public static final String ALL_VERSIONS = "通用";

    /**
     * Download progress (percent) by resource id. Callers read and write it under all of these
     * names; they are one map.
     */
    public static Map<Long, Integer> DownloadProgressMap = new ConcurrentHashMap<Long, Integer>();
    public static Map<Long, Integer> MapDownloadProgressMap = DownloadProgressMap;
    public static Map<Long, Integer> downloadProgress = DownloadProgressMap;
    public static Map<Long, Integer> otherProgress = DownloadProgressMap;
    public static Map<Long, Integer> mapProgress = DownloadProgressMap;
    public static Map<Long, Integer> downloadStates = DownloadProgressMap;
    public static Map<Long, Integer> storageFlags = DownloadProgressMap;

    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static String getProcessName(Context ctx, int pid) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    public static int getVersionCode(Context ctx) {
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The launcher preferences: 0 the default ones, 1 the launcher's own (skin, texture, scripts). */
    public static SharedPreferences getPrefs(int type) {
        return LauncherUtil.getPrefs(type);
    }

    public static SharedPreferences getPreferences(int type) {
        return getPrefs(type);
    }

    public static SharedPreferences getSharedPreferences(int type) {
        return getPrefs(type);
    }

    /** Sets the player skin the game loads (launcher store 1); null or "" clears it. */
    public static void setSkin(String path, Context ctx) {
        getPrefs(1).edit().putString("player_skin", path).apply();
    }

    /** The game's worlds folder. */
    public static String getWorldsDir() {
        return new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds").getAbsolutePath();
    }

    public static String getWorldsPath() {
        return getWorldsDir();
    }

    /** Where world backups go: the folder chosen in the settings, else mctools/mapbackup. */
    public static String getBackupDir() {
        String path = context == null ? null : PrefsStore.getMapBackupPath(context);
        if (path == null || path.length() == 0) {
            path = new File(Environment.getExternalStorageDirectory(), "mctools/mapbackup").getAbsolutePath();
        }
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    /** Pictures of the float window's saved locations. */
    public static File getGoLocationPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "mctools/picture");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getDir() {
        return getGoLocationPath();
    }

    /**
     * The supported game versions joined by VERSION_SEPARATOR, ALL_VERSIONS when one of them is
     * that, or null when there are none.
     */
    public static String formatVersions(List<McServerVersion> versions, int baseTypeId) {
        if (versions == null || versions.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (McServerVersion version : versions) {
            String name = version.getAttributeName();
            if (name == null || name.length() == 0) {
                continue;
            }
            if (ALL_VERSIONS.equals(name)) {
                return ALL_VERSIONS;
            }
            if (sb.length() > 0) {
                sb.append(VERSION_SEPARATOR);
            }
            sb.append(name);
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    /** Shows the supported versions in the view, hiding it when there are none. */
    public static void showVersions(List<McServerVersion> versions, Integer baseTypeId, TextView view) {
        String text = formatVersions(versions, baseTypeId == null ? 0 : baseTypeId);
        if (text == null) {
            view.setVisibility(android.view.View.GONE);
        } else {
            view.setVisibility(android.view.View.VISIBLE);
            view.setText(text);
        }
    }

    // The same two helpers under the other names callers use.
    public static String getVersionRange(List<McServerVersion> versions, int baseTypeId) {
        return formatVersions(versions, baseTypeId);
    }

    public static String getMinVersion(List<McServerVersion> versions, int baseTypeId) {
        return formatVersions(versions, baseTypeId);
    }

    public static String getSupportedVersions(List<McServerVersion> versions, int baseTypeId) {
        return formatVersions(versions, baseTypeId);
    }

    public static String getPathForVersions(List<McServerVersion> versions, int baseTypeId) {
        return formatVersions(versions, baseTypeId);
    }

    public static String getVersionLabels(List<McServerVersion> versions, int baseTypeId) {
        return formatVersions(versions, baseTypeId);
    }

    public static String filterVersions(List<McServerVersion> versions, int baseTypeId) {
        return formatVersions(versions, baseTypeId);
    }

    public static String formatVersion(List<McServerVersion> versions, int baseTypeId) {
        return formatVersions(versions, baseTypeId);
    }

    public static void showVersionText(List<McServerVersion> versions, Integer baseTypeId, TextView view) {
        showVersions(versions, baseTypeId, view);
    }

    public static void setVersionLabel(List<McServerVersion> versions, Integer baseTypeId, TextView view) {
        showVersions(versions, baseTypeId, view);
    }

    public static void setVersionTag(List<McServerVersion> versions, Integer baseTypeId, TextView view) {
        showVersions(versions, baseTypeId, view);
    }

    public static void setVersionText(List<McServerVersion> versions, Integer baseTypeId, TextView view) {
        showVersions(versions, baseTypeId, view);
    }

    public static void setVersionsText(List<McServerVersion> versions, Integer baseTypeId, TextView view) {
        showVersions(versions, baseTypeId, view);
    }

    public static void showVersion(List<McServerVersion> versions, Integer baseTypeId, TextView view) {
        showVersions(versions, baseTypeId, view);
    }

    public static void showVersionTag(List<McServerVersion> versions, Integer baseTypeId, TextView view) {
        showVersions(versions, baseTypeId, view);
    }

    public static void bindVersions(List<McServerVersion> versions, Integer baseTypeId, TextView view) {
        showVersions(versions, baseTypeId, view);
    }

    public static void setMapVersion(List<McServerVersion> versions, Integer baseTypeId, TextView view) {
        showVersions(versions, baseTypeId, view);
    }

    public static void showSupportedVersions(List<McServerVersion> versions, Integer baseTypeId, TextView view) {
        showVersions(versions, baseTypeId, view);
    }
}
