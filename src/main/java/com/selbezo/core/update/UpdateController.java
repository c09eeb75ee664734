/*
 * Shared by ApkDownloadTask and ApkDownloadThread for everything around a download except the
 * transfer: it prepares the storage folder, builds the progress dialog with its cancel button,
 * updates the progress views, records the new version in preferences and launches the package
 * installer. The cancelled flag, set by CancelClickListener, is what both download paths poll to
 * stop. showDialog must get past its checks before onProgress is called, since it creates the
 * views onProgress writes to.
 */
package com.selbezo.core.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selbezo.core.R;
import com.duowan.groundhog.mctools.activity.base.BaseProgressBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 版本更新(提供升级进度。用于AsyncTask和线程)
 * 
 *
 */
public class UpdateController
{
    /**
     * savePath is the folder downloads go into; ensureStorage creates it and ApkDownloadThread
     * writes the APK there.
     */
    public UpdateController(Context context, UpdateApkInfo apkInfo, String savePath)
    {
        super();
        this.context = context;
        this.apkInfo = apkInfo;
        this.savePath = savePath;
    }

    private UpdateApkInfo apkInfo;
    private Context context;
    private BaseProgressBar progressBar;
    private TextView progressText;
    private AlertDialog dialog;
    /**
     * Formats the day that saveUpdateInfo stores, as year-month-day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Package-visible so CancelClickListener can set it; download threads read it through
     * isCancelled.
     */
    boolean cancelled = false;
    private String savePath = null;

    public UpdateApkInfo getApkInfo()
    {
        return apkInfo;
    }

    /**
     * 安装app.apk
     */
    public void installApk(String filePath)
    {
        File apkFile = new File(filePath);
        // A missing file is only logged, and the caller gets no error.
        if (!apkFile.exists())
        {
            Log.i("---------软件更新之安装应用-------------", "找不到下载的软件");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because context may not be an Activity, as with the receiver context
        // from UpdateReceiver, and starting an activity from such a context without it throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The APK MIME type makes the system route this intent to the package installer.
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public void showDialog(boolean canCancel)
    {
        // Returns before building anything when there is no info or storage is missing, leaving
        // progressBar, progressText and dialog unset; ensureStorage has already shown its toast in
        // the latter case.
        if (apkInfo == null || !ensureStorage())
        {
            return;
        }
        // 构造软件下载对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.updating_version);
        // 给下载对话框增加进度条
        final LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.softupdate_progress, null);
        progressBar = (BaseProgressBar) v.findViewById(R.id.update_progress);
        builder.setView(v);
        progressText = (TextView) v.findViewById(R.id.progressCount_text);
        progressText.setText(R.string.speed_progress);
        // 取消更新
        builder.setNegativeButton(R.string.soft_update_cancel, new CancelClickListener(this));
        dialog = builder.create();
        // 非Activity的context(如广播接收器)没有窗口令牌，不能显示对话框，下载照常进行
        if (context instanceof Activity)
        {
            dialog.show();
        }
        // 由本类自行启动下载线程
        if (!canCancel)
        {
            // false makes this controller start its own ApkDownloadThread, while ApkDownloadTask
            // passes true because it downloads itself; the thread starts whether or not the dialog
            // was shown.
            new ApkDownloadThread(this).start();
        }
    }

    public void onProgress(Integer... values)
    {
        // Only the first value is used: 42 sets the bar to 42 and the text to the
        // speed_progress_txt string followed by "42%".
        int progressCount = values[0];
        progressBar.setProgress(progressCount);
        progressText.setText(context.getResources().getString(R.string.speed_progress_txt) + progressCount + "%");
    }

    /**
     * @return the savePath
     */
    public String getSavePath()
    {
        return savePath;
    }

    public void saveUpdateInfo()
    {
        // commit writes synchronously, storing the date, version name and version code together in
        // one preferences file.
        context.getSharedPreferences("setting_updateapkinfo", Context.MODE_PRIVATE).edit()
                .putString("updatedate", dateFormat.format(new Date())).putString("apkversion", apkInfo.getApkVersion())
                .putInt("apkvercode", apkInfo.getAplVerCode()).commit();
    }

    public boolean ensureStorage()
    {
        // 判断sdcard是否可用
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            // The folder is created here when missing, before any download opens a file inside it.
            File file = new File(savePath);
            if (!file.exists())
            {
                file.mkdir();
            }
        }
        else
        {
            // On false, callers skip the download and show no dialog.
            Toast.makeText(context, R.string.please_check_memery_tip, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    public void dismissDialog()
    {
        // dialog is set only when showDialog got past its checks, so this null check lets
        // dismissDialog be called on every path.
        if (dialog != null)
        {
            dialog.dismiss();
        }
    }

    public boolean isCancelled()
    {
        return cancelled;
    }
}
