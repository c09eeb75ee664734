/*
 * Handles an app wall row's action button. For an installed app it launches the app by its package
 * code. Otherwise it checks the network and the URL, reports a background task, makes sure the
 * external Download folder exists, and then either opens the installer for an apk already there or
 * queues the download with the system DownloadManager. After queueing it marks the item as
 * downloading and refreshes the list so the row redraws.
 */
package com.duowan.groundhog.mctools.activity.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.AppWallInfo;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.io.File;
import java.io.IOException;

class AppWallClickListener implements View.OnClickListener {

    final AppWallAdapter adapter;
    final AppWallInfo info;
    final int position;
    /**
     * AppWallAdapter passes the same adapter here as in adapter; this field is used only for
     * notifyDataSetChanged.
     */
    final AppWallAdapter listAdapter;

    AppWallClickListener(AppWallAdapter appWallAdapter, AppWallInfo appWallInfo, int p, AppWallAdapter listAdapter2) {
        adapter = appWallAdapter;
        info = appWallInfo;
        position = p;
        listAdapter = listAdapter2;
    }

    @Override
    public void onClick(final View v) {
        if (info.isExitApp()) {
            Intent intent = new Intent();
            // Returns null when the package is missing or has no launcher activity, and the click
            // then does nothing.
            intent = adapter.context.getPackageManager().getLaunchIntentForPackage(info.getCode());
            if (intent == null) {
                return;
            }
            // NEW_TASK allows starting from a context that may not be an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            adapter.context.startActivity(intent);
        } else {
            if (!NetToolUtil.isNetworkAvailable(adapter.context)) {
                ToastUtil.showResDirect(adapter.context.getApplicationContext(), R.string.no_net_info);
                return;
            }
            Uri apkUrl = Uri.parse(info.getOrgUrl());

            // A URL with no host, such as "apps/x.apk", has a blank authority and is rejected with
            // a toast.
            if (StringUtil.isBlank(apkUrl.getAuthority())) {
                ToastUtil.showShort(adapter.context.getApplicationContext(), "下载地址错误:" + info.getOrgUrl());
                return;
            }
            // This runs before the file checks, so it fires on every click that passes the URL
            // check, including clicks that only open an existing apk.
            ToolUtils.startBackgroundTask(adapter.context, 3, info.getId(), 300, 1, null);

            File dowmloadDir = new File(Environment.getExternalStorageDirectory(), "Download");
            if (!dowmloadDir.exists()) {
                dowmloadDir.mkdirs();
            }

            String filename = info.getName() + ".apk";
            File apkDownload = new File(Environment.getExternalStorageDirectory(), "Download" + File.separator + filename);
            // The file name comes from the item's name. A name such as "../x" resolves outside
            // Download and is refused.
            if (!isInsideDir(dowmloadDir, apkDownload)) {
                ToastUtil.showShort(adapter.context.getApplicationContext(), "下载地址错误:" + info.getOrgUrl());
                return;
            }
            // An apk that is already downloaded goes straight to the package installer through a
            // file URI instead of downloading again.
            if (apkDownload.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(apkDownload), "application/vnd.android.package-archive");
                adapter.context.startActivity(intent);
                return;
            }

            DownloadManager dm = (DownloadManager) adapter.context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(apkUrl);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setMimeType("application/vnd.android.package-archive");

            // Notification visibility settings exist only from API 11.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }

            // The destination matches the path checked above, so a completed download is found
            // there next time.
            request.setDestinationInExternalPublicDir("Download", filename);
            // The description field carries the item's id as text.
            request.setDescription(String.valueOf(info.getId()));
            try {
                dm.enqueue(request);

                if (adapter.handler != null) {
                    // Progress tracking runs only with a handler. It seeds "0%" and posts what 1
                    // to the handler after 2000 ms.
                    adapter.progressMap.put(info.getOrgUrl(), "0%");
                    adapter.handler.sendEmptyMessageDelayed(1, 2000);
                }

            } catch (Exception e) {
                // An enqueue failure, for example a disabled DownloadManager, shows a toast and
                // records a statistics event.
                ToastUtil.showShort(adapter.context.getApplicationContext(), "系统下载插件出现错误，无法下载");
                StatisticsUtil.recordEvent(adapter.context.getApplicationContext(), "system_download_manager_disable", "");
                e.printStackTrace();
            }
            ((AppWallInfo) adapter.getItem(position)).isDownloading = true;
            listAdapter.notifyDataSetChanged();
        }
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            // The trailing separator stops a sibling folder from matching by prefix. With
            // "/sdcard/Download/", the path "/sdcard/DownloadX/a.apk" does not match.
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside the folder.
            return false;
        }
    }
}
