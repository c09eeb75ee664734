/*
 * Starts an APK download when its broadcast arrives, reading the UpdateApkInfo from the "apkinfo"
 * serializable extra and running an ApkDownloadTask with the receiver's context, which is not an
 * Activity, so the progress dialog is built but never shown.
 */
package com.selbezo.core.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收自动下载升级信息包
 * 
 */
public class UpdateReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // getExtras is used without a null check, so the broadcast has to carry extras.
        UpdateApkInfo apkInfo = (UpdateApkInfo) intent.getExtras().getSerializable("apkinfo");
        ApkDownloadTask apkDownloadTask = new ApkDownloadTask(context, apkInfo);
        apkDownloadTask.execute(10);
    }
}
