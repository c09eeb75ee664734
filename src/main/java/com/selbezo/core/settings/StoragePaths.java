package com.selbezo.core.settings;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.selbezo.model.entity.IconItem;
import com.selbezo.model.entity.McResourceAttrsEntity;
import com.selbezo.model.entity.McServerVersion;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.launcher.LauncherRuntime;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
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
    /** The file names of the enabled scripts. */
    public static List<String> getEnabledScripts(Context context) {
        return new ArrayList<String>(LauncherUtil.getEnabledScripts());
    }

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

    /**
     * Applies a player skin: the game loads it as games/com.mojang/minecraftpe/custom.png, so the
     * file is copied there, and its path and arm flag ("1" for slim arms) are kept in launcher
     * store 1. A null path clears both.
     */
    public static void copySkinFile(String path, String slimFlag, Context ctx) {
        if (path != null) {
            FileUtil.copyFile(new File(path), new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/custom.png"));
        }
        setSkin(path, ctx);
        updateSkinFile(path == null ? null : slimFlag);
    }

    /** Keeps the arm flag of the applied skin after the user changes it. */
    public static void updateSkinFile(String slimFlag) {
        getPrefs(1).edit().putString("player_skin_slim", slimFlag).apply();
    }

    /** The game's worlds folder. */
    public static String getWorldsDir() {
        return new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds").getAbsolutePath();
    }

    public static String getWorldsPath() {
        return getWorldsDir();
    }

    /** Where world backups go: mctools/mapbackup. */
    public static String getBackupDir() {
        String path = new File(Environment.getExternalStorageDirectory(), "mctools/mapbackup").getAbsolutePath();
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

    /** Shows a resource's definitions (e.g. "16x/32x") in the view, hiding it when there are none. */
    public static void showDefinitions(List<McResourceAttrsEntity> definitions, TextView view) {
        StringBuilder sb = new StringBuilder();
        if (definitions != null) {
            for (McResourceAttrsEntity definition : definitions) {
                if (definition == null || definition.attributeName == null || definition.attributeName.length() == 0) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(VERSION_SEPARATOR);
                }
                sb.append(definition.attributeName);
            }
        }
        if (sb.length() == 0) {
            view.setVisibility(android.view.View.GONE);
        } else {
            view.setVisibility(android.view.View.VISIBLE);
            view.setText(sb.toString());
        }
    }

    /** The file a file:// uri names, or null when there is no uri or path. */
    public static File fileFromUri(Uri uri) {
        return uri == null || uri.getPath() == null ? null : new File(uri.getPath());
    }

    /** The app markets installed among the packages of the list (";pkg;pkg;"): icon, name and package. */
    public static List<IconItem> getInstalledMarkets(Context ctx, String packages) {
        PackageManager pm = ctx.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ctx.getPackageName()));
        List<IconItem> markets = new ArrayList<IconItem>();
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            if (packages.contains(";" + info.activityInfo.packageName + ";")) {
                IconItem item = new IconItem();
                item.setIcon(info.loadIcon(pm));
                item.setTitle(info.loadLabel(pm).toString());
                item.setSubtitle(info.activityInfo.packageName);
                markets.add(item);
            }
        }
        return markets;
    }

    /** Opens the page of appPackage (this app when null) in the given market; appName is only shown to the user. */
    public static void openMarket(Context ctx, String marketPackage, String appPackage, String appName) {
        String id = appPackage == null ? ctx.getPackageName() : appPackage;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id));
        intent.setPackage(marketPackage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /** Hands the game the enabled scripts that lie in the box's scripts folder. */
    public static void loadExternalScripts() {
        LauncherRuntime runtime = LauncherManager.getInstance().getLauncherRuntime();
        File dir = new File(Environment.getExternalStorageDirectory(), "mctools/scripts");
        for (String name : LauncherUtil.getEnabledScripts()) {
            File script = new File(dir, name);
            if (script.exists()) {
                runtime.loadScript(script);
                runtime.setParsedScriptState(name, true);
            }
        }
    }

    /** The launcher takes no mod packages (LauncherFuncSpec.supportModpkg), so there are none to hand over. */
    public static void loadExternalModPkgs() {
    }

    /** The launcher takes no box packages (LauncherFuncSpec.supportDwpkg), so there are none to hand over. */
    public static void loadExternalDwPkgs() {
    }
}
