package com.duowan.groundhog.mctools.activity.brocast;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

/**
 * Registered for DownloadManager's ACTION_DOWNLOAD_COMPLETE by the online-server screens: when a
 * downloaded package (an APK) has arrived, the system installer is opened on it.
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {
    static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            return;
        }
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (id == -1 || downloadManager == null) {
            return;
        }
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
        Cursor cursor = downloadManager.query(query);
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                String mimeType = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
                String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (APK_MIME_TYPE.equals(mimeType) && localUri != null) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(Uri.parse(localUri), APK_MIME_TYPE);
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(install);
                }
            }
        } finally {
            cursor.close();
        }
    }
}
