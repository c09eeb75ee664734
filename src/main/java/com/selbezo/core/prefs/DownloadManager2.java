package com.selbezo.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.selbezo.model.entity.IconItem;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.entity.AppInfo;
import com.selbezo.model.entity.McServerVersion;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The StoragePaths members under the names some callers use; the maps are the same objects.
 */
public class DownloadManager2 {
    public static final String VERSION_SEPARATOR = StoragePaths.VERSION_SEPARATOR;
    public static Map<Long, Integer> downloading = StoragePaths.DownloadProgressMap;
    public static Map<Long, Integer> mapDownloadProgress = StoragePaths.DownloadProgressMap;
    public static Map<Long, Integer> resourceDownloadProgress = StoragePaths.DownloadProgressMap;

    public static SharedPreferences getPrefs(int type) {
        return StoragePaths.getPrefs(type);
    }

    public static SharedPreferences getPreferences(int type) {
        return StoragePaths.getPrefs(type);
    }

    public static File getGoLocationDir() {
        return StoragePaths.getGoLocationPath();
    }

    public static String formatVersions(List<McServerVersion> versions, int baseTypeId) {
        return StoragePaths.formatVersions(versions, baseTypeId);
    }

    public static String getDownloadVersions(List<McServerVersion> versions, int baseTypeId) {
        return StoragePaths.formatVersions(versions, baseTypeId);
    }

    public static void showVersion(List<McServerVersion> versions, Integer baseTypeId, TextView view) {
        StoragePaths.showVersions(versions, baseTypeId, view);
    }

    public static void showVersionInfo(List<McServerVersion> versions, Integer baseTypeId, TextView view) {
        StoragePaths.showVersions(versions, baseTypeId, view);
    }

    public static List<AppInfo> getInstalledMarkets(Context ctx, String packages) {
        List<AppInfo> markets = new ArrayList<AppInfo>();
        for (IconItem item : StoragePaths.getInstalledMarkets(ctx, packages)) {
            AppInfo info = new AppInfo();
            info.setAppName(item.getTitle());
            info.setPackageName(item.getSubtitle());
            info.setAppIcon(item.getIcon());
            markets.add(info);
        }
        return markets;
    }

    public static void openMarket(Context ctx, String marketPackage, String appPackage, String appName) {
        StoragePaths.openMarket(ctx, marketPackage, appPackage, appName);
    }
}
