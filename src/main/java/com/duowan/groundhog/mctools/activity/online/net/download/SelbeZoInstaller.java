/*
 * Fetches, verifies and launches the installer for a companion APK kept at mctools/selbezo.apk in
 * public external storage, and opens that app when asked. checkAndInstall gets the download URL
 * and expected MD5, either already cached in static fields on Constant or from a JSON request,
 * then calls downloadApk. downloadApk either queues a visible DownloadManager download or starts a
 * quiet Wi-Fi-only background download. A file counts as ready when it exists and its MD5 matches
 * Constant.selbeZoOnlineMD5, and a file failing that check is deleted. Those Constant fields are
 * shared global state that must be filled before any download or check can succeed.
 */
package com.duowan.groundhog.mctools.activity.online.net.download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbezo.apiutil.MD5;
import com.selbezo.app.api.ApiClient;
import com.selbezo.base.AppEngine;
import com.selbezo.core.callback.ResultCallback;
import com.selbezo.core.prefs.AppPreferences;
import com.selbezo.model.Constant;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.io.File;
import java.util.Map;

public class SelbeZoInstaller {
    /**
     * Tries to open a specific activity in the companion package, passing the server id as an
     * Integer extra. Any exception, such as Integer.valueOf rejecting a non-numeric id or the
     * activity being absent, falls back to the package's default launch activity without the
     * extra. It does nothing when the package has no launch intent.
     */
    public static void openServerDetail(Context context, String serverId) {
        Intent intent = new Intent();
        try {
            if (serverId != null) {
                intent.putExtra("server_detail", Integer.valueOf(serverId));
            }
            intent.setClassName("com.duowan.selbezo.mconline", "com.duowan.selbezo.mconline.ui.StartActivity");
            context.startActivity(intent);
        } catch (Exception e) {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.duowan.selbezo.mconline");
            if (launchIntent != null) {
                context.startActivity(launchIntent);
            }
        }
    }

    public static void checkAndInstall(final Context context, final boolean downloadAll, final boolean isPassive) {
        // The remote lookup is skipped when the companion package is installed or a URL is already
        // cached; downloadApk returns at once if the URL is still empty.
        if (McInstallInfoUtil.isAppInstalled(context, "com.duowan.selbezo.mconline") || !StringUtil.isEmpty(Constant.selbeZoOnlineDownloadUrl)) {
            downloadApk(context, downloadAll, isPassive);
        } else {
            ApiClient.getCommonApi().requestUrl("https://api.example/api/game/download?channel=selbezo", new ResultCallback() {

                @Override
                public void onApiSuccess(Object data) {
                    parseDownloadInfo((String) data);
                }

                // Failures are ignored, so no URL is stored and nothing is downloaded.
                @Override
                public void onApiFailure(int errorCode, String msg) {
                }

                @Override
                public boolean isCanceled() {
                    return false;
                }

                // Expects a JSON object with a url and an optional md5. Without url it returns
                // before downloading, and a missing md5 leaves any earlier expected hash in place.
                // Parse errors or a reply that is not an object end in the catch, which shows a
                // toast.
                public void parseDownloadInfo(String data) {
                    if (data != null) {
                        try {
                            Gson gson = new Gson();
                            Map<String, Object> infoMap = gson.fromJson(data, new TypeToken<Map<String, Object>>() {}.getType());
                            Object urlObj = infoMap.get("url");
                            if (urlObj != null) {
                                Constant.selbeZoOnlineDownloadUrl = String.valueOf(urlObj);
                                Object md5Obj = infoMap.get("md5");
                                if (md5Obj != null) {
                                    Constant.selbeZoOnlineMD5 = String.valueOf(md5Obj);
                                }
                            } else {
                                return;
                            }
                            // Reached only after the URL was stored, so downloadApk sees a
                            // non-empty value.
                            downloadApk(context, downloadAll, isPassive);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context.getApplicationContext(), "下载失败，请重试");
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns true only when a checksum-verified file was found and the package installer was
     * started; the readiness check may delete a mismatched file on the way.
     */
    public static boolean installLocalApk(Context context) {
        File downloadFile = Environment.getExternalStoragePublicDirectory("mctools/selbezo.apk");
        if (isDownloadedApkReady(context)) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.fromFile(downloadFile), "application/vnd.android.package-archive");
            context.startActivity(i);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares case-insensitively, so a lower-case computed hash matches an upper-case expected
     * one. Returns false when either hash is null, including before any expected MD5 has been
     * loaded.
     */
    public static boolean isApkChecksumValid(File apkFile) {
        MD5 md5 = new MD5();
        String fileMd5 = md5.getMD5(apkFile);
        if (Constant.selbeZoOnlineMD5 != null && fileMd5 != null && fileMd5.equalsIgnoreCase(Constant.selbeZoOnlineMD5)) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing without a URL. downloadAll hands off to DownloadManager. Otherwise a download
     * starts only when isPassive is set, Wi-Fi is connected and no verified file already exists.
     * With both flags false nothing happens.
     */
    public static void downloadApk(final Context context, boolean downloadAll, boolean isPassive) {
        try {
            if (StringUtil.isEmpty(Constant.selbeZoOnlineDownloadUrl)) {
                return;
            }
            if (downloadAll) {
                enqueueDownloadManager(context);
            } else if (isPassive && NetToolUtil.isWifiConnected(context) && !isDownloadedApkReady(context)) {

                // skip when the current tag is already in the stored record
                if (NetToolUtil.channel != null && AppPreferences.getForbidAutoDownList(context).indexOf(NetToolUtil.channel + ";") > -1) {
                    return;
                }
                // Hands the transfer to the engine's executor rather than running it on the
                // caller's thread; the target is the same path the readiness check reads.
                AppEngine.getInstance().getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        NetToolUtil.downloadFile(Constant.selbeZoOnlineDownloadUrl, Environment.getExternalStoragePublicDirectory(
                                "mctools/selbezo.apk").getAbsolutePath(), null, null, context);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A file whose MD5 does not match is deleted here, so this check has a side effect and a later
     * download starts without a stale file. Exceptions are logged and treated as not ready.
     */
    public static boolean isDownloadedApkReady(Context context) {
        try {
            File downloadFile = Environment.getExternalStoragePublicDirectory("mctools/selbezo.apk");
            if (downloadFile.exists()) {
                if (isApkChecksumValid(downloadFile)) {
                    return true;
                } else {
                    downloadFile.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void enqueueDownloadManager(Context context) {
        try {
            // A verified file that is already present is installed straight away instead of being
            // downloaded again.
            if (installLocalApk(context)) {
                return;
            }

            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(Constant.selbeZoOnlineDownloadUrl));
            // Both Wi-Fi and mobile data are allowed, unlike the passive path, which needs Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setMimeType("application/vnd.android.package-archive");
            // Saves to the same mctools/selbezo.apk path that the readiness and install methods
            // read.
            request.setDestinationInExternalPublicDir("mctools", "selbezo.apk");
            // setNotificationVisibility exists only from API level 11, hence the version guard;
            // the chosen mode keeps the notification shown after the download completes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }
            downloadManager.enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
