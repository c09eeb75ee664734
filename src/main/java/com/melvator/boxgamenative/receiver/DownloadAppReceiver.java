/*
 * Handles DownloadManager completion broadcasts by looking up the finished download and deriving a
 * package name from its title. When SharedPreUtils lists that package as a tracked game, it
 * reports two download-complete events with the stored channel and hands the local file to
 * Util.installApk. Downloads of untracked packages are ignored, and any exception is printed
 * rather than propagated.
 */
package com.melvator.boxgamenative.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.melvator.boxgamenative.util.LogUtil;
import com.melvator.boxgamenative.util.ReportUtil;
import com.melvator.boxgamenative.util.SharedPreUtils;
import com.melvator.boxgamenative.util.Util;

public class DownloadAppReceiver extends BroadcastReceiver {

    private static final String TAG = "DownloadAppReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            try {
                DownloadManager.Query query = new DownloadManager.Query();
                // A missing id extra falls back to 0. Filtering on STATUS_SUCCESSFUL as well means
                // failed or cancelled downloads return no row, so nothing is reported or installed
                // for them.
                query.setFilterById(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));
                query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
                Cursor cursor = downloadManager.query(query);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        String filename = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                        String description = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION));
                        String title = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
                        LogUtil.LOGD("ACTION_DOWNLOAD_COMPLETE: filename " + filename + " desc " + description + " title " + title);
                        // The title is expected to be the package name plus ".apk", so
                        // "com.example.game.apk" becomes "com.example.game"; every ".apk"
                        // occurrence is removed, not only a trailing one.
                        String packageName = title.replace(".apk","");
                        if (!TextUtils.isEmpty(SharedPreUtils.getGamePackageName(context,packageName))) {
                            String channel = SharedPreUtils.getChannelPackageName(context);
                            // 下载完成
                            ReportUtil.reportGameEvent(context, "game_download_complete/" + packageName, "游戏下载完成/游戏包名", packageName, channel);
                            ReportUtil.reportGameEvent(context, "game/download/complete", "游戏/下载/完成", packageName, channel);
                            Util.installApk(context, cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME)));
                        }
                    }
                    // Closed whether or not a row was found.
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
