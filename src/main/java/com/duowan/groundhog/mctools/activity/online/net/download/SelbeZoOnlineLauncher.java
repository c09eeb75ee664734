/*
 * Opens, downloads and installs a separate app package. launchOrDownload either goes straight to
 * checkForUpdate or first fetches the download address and checksum through DownloadCallback,
 * which calls checkForUpdate once they are stored in Constant. checkForUpdate then either installs
 * or enqueues a system download on the forced path, or starts a quiet background download on
 * Wi-Fi. Every download and install path uses the same file, mctools/selbezo.apk in public
 * external storage, and hasValidApk compares its MD5 with the stored checksum, deleting the file
 * on a mismatch.
 */
package com.duowan.groundhog.mctools.activity.online.net.download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.selbezo.apiutil.MD5;
import com.selbezo.app.api.ApiClient;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.model.Constant;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;

import java.io.File;

public class SelbeZoOnlineLauncher {
    /**
     * Starts the target package's start activity with serverId as an integer extra; if that
     * throws, for example because the id is not numeric or the activity cannot be found, it falls
     * back to the package's launch intent, and does nothing when there is none.
     */
    public static void openServerDetail(Context context, String serverId) {
        Intent intent = new Intent();
        try {
            if (serverId != null) {
                intent.putExtra("server_detail", Integer.valueOf(serverId));
            }
            intent.setClassName("com.duowan.selbezo.mconline", "com.duowan.selbezo.mconline.ui.StartActivity");
            context.startActivity(intent);
        } catch (Exception ex) {
            PackageManager packageManager = context.getPackageManager();
            Intent launchIntent = packageManager.getLaunchIntentForPackage("com.duowan.selbezo.mconline");
            if (launchIntent != null) {
                context.startActivity(launchIntent);
            }
        }
    }

    public static void launchOrDownload(Context context, boolean isLaunch, boolean manualCheck) {
        // An installed package or an already cached download address goes straight to
        // checkForUpdate; otherwise the address and checksum are requested first, and
        // DownloadCallback resumes at checkForUpdate when they arrive.
        if (McInstallInfoUtil.isAppInstalled(context, "com.duowan.selbezo.mconline") || !StringUtil.isBlank(Constant.selbeZoOnlineDownloadUrl)) {
            checkForUpdate(context, isLaunch, manualCheck);
        } else {
            // fetch the download url and md5 first
            ApiClient.getCommonApi().requestUrl("https://downloads.example/api/game/download?channel=selbezo", new DownloadCallback(context, isLaunch, manualCheck));
        }
    }

    /**
     * @param context context instance
     * @return true if valid apk exists and the install screen has been opened, otherwise false
     * */
    public static boolean installDownloadedApk(Context context) {
        boolean installed = false;
        File apkFile = Environment.getExternalStoragePublicDirectory("mctools/selbezo.apk");
        // hasValidApk deletes a file whose checksum does not match, so the install screen is only
        // opened for a verified file.
        if (hasValidApk(context)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            context.startActivity(intent);
            installed = true;
        }
        return installed;
    }

    /**
     * Hashes the file and compares it case-insensitively with the stored checksum; if either hash
     * is null the result is false, so while no checksum has been received no file ever validates.
     */
    public static boolean verifyMd5(File apk) {
        boolean validated = false;
        String md5 = new MD5().getMD5(apk);
        if (md5 != null && Constant.selbeZoOnlineMD5 != null) {
            if (md5.equalsIgnoreCase(Constant.selbeZoOnlineMD5)) {
                validated = true;
            }
        }
        return validated;
    }

    /**
     * With isForceInstall true, installs a verified file or enqueues a new download. Otherwise it
     * downloads in the background only when fromUser is true, Wi-Fi is connected, no verified file
     * exists and the channel is not blocked. Nothing happens while no download address is stored.
     */
    public static void checkForUpdate(Context context, boolean isForceInstall, boolean fromUser) {
        try {
            String downloadUrl = Constant.selbeZoOnlineDownloadUrl;
            if (!StringUtil.isBlank(downloadUrl)) {
                if (isForceInstall) {
                    downloadApk(context);
                } else {
                    if (fromUser && NetToolUtil.isWifiConnected(context) && !hasValidApk(context)) { // avoid repeated downloads
                       // A null channel skips the block list; otherwise the stored preference
                       // holds entries each ending in ';', e.g. channel "abc" is blocked when the
                       // string contains "abc;".
                       if (NetToolUtil.channel == null || PrefsStore.getForbidSelbezoAutoDown(context).indexOf(NetToolUtil.channel + ";") <= -1) {
                           new Thread(new DownloadRunnable(context)).start(); // download in background
                       }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context context instance
     * @return true if a valid apk already exists, otherwise false
     * */
    public static boolean hasValidApk(Context context) {
        try {
            File apkFile = Environment.getExternalStoragePublicDirectory("mctools/selbezo.apk");
            // A missing file just returns false.
            if (apkFile.exists()) {
                if (verifyMd5(apkFile)) {
                    return true;
                } else {
                    apkFile.delete(); // validation failed, delete corrupted apk
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void downloadApk(Context context) {
        try {
            // A verified file is installed directly; only otherwise is a download queued to the
            // same path, allowed over mobile and Wi-Fi, with a notification kept after it
            // completes.
            if (!installDownloadedApk(context)) { // try to install
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(Constant.selbeZoOnlineDownloadUrl));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setMimeType("application/vnd.android.package-archive");
            request.setDestinationInExternalPublicDir("mctools", "selbezo.apk");
            // setNotificationVisibility exists only from API 11, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }
            manager.enqueue(request);
        }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
