/*
 * Downloads an update APK in an AsyncTask and hands it to UpdateController for installation.
 * onPreExecute checks storage and shows the progress dialog on the UI thread, doInBackground
 * streams the file into the download folder while publishing percentages, and onPostExecute
 * dismisses the dialog and installs on success. The result string carries the outcome: "success",
 * "fail", "netfail", or empty when storage was unavailable. Cancellation comes from the
 * controller's flag, which the dialog's cancel button sets.
 */
package com.selbezo.core.update;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.selbezo.core.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ApkDownloadTask extends AsyncTask<Integer, Integer, String>
{
    private UpdateApkInfo apkInfo;
    private Context context;
    private String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download";
    private String filePath = null;
    /**
     * Set in onPreExecute on the UI thread and read in doInBackground; false means storage was not
     * ready and nothing is downloaded.
     */
    private boolean canDownload = false;
    private UpdateController controller = null;

    public ApkDownloadTask(Context context, UpdateApkInfo apkInfo)
    {
        this.context = context;
        this.apkInfo = apkInfo;
        this.filePath = downloadDir + "/" + apkInfo.getApkName();
        // The controller gets the same folder, so its storage check creates the directory this
        // task writes into.
        this.controller = new UpdateController(context, apkInfo, this.downloadDir);
    }

    @Override
    protected String doInBackground(Integer... params)
    {
        String result = "";
        // Of the early results, only "netfail" shows a toast in finishDownload; "fail" ends with
        // the dialog dismissed and nothing else.
        if (apkInfo == null)
        {
            return "fail";
        }
        else if (apkInfo.getApkDownloadUrl() == null)
        {
            return "netfail";
        }
        // An empty result matches neither branch of finishDownload, so a storage failure ends with
        // only the toast ensureStorage already showed.
        if (!(apkInfo != null && canDownload))
        {
            return result;
        }

        File dir = new File(downloadDir);
        if (!dir.exists())
        {
            dir.mkdirs();
        }

        URLConnection conn = null;
        FileOutputStream out = null;
        InputStream is = null;
        try
        {
            URL url = new URL(apkInfo.getApkDownloadUrl());
            conn = url.openConnection();
            is = conn.getInputStream();
            int totalLen = conn.getContentLength();
            File file = new File(filePath);
            out = new FileOutputStream(file);
            byte[] bytes = new byte[1024];
            int c;
            int wLen = 0;
            // The cancel flag is checked before each read, so cancelling stops after at most one
            // more 1024-byte chunk; the loop then exits normally and still reports "success",
            // which is why finishDownload checks isCancelled again.
            while (!controller.isCancelled() && (c = is.read(bytes)) != -1)
            {
                wLen += c;
                // Percent of bytes received so far: with totalLen 4096, after 3072 bytes this
                // publishes 75.
                publishProgress((int) (((float) wLen / totalLen) * 100));
                out.write(bytes, 0, c);
            }
            out.flush();
            result = "success";
        }
        catch (Exception e)
        {
            e.printStackTrace();
            result = "fail";
        }
        finally
        {
            // A failure while closing turns even a completed download into "fail", so nothing is
            // installed.
            try
            {
                if (out != null)
                {
                    out.close();
                }
                if (is != null)
                {
                    is.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                result = "fail";
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result)
    {
        finishDownload(result);
    }

    @Override
    protected void onPreExecute()
    {
        // ensureStorage creates the folder, or shows a toast and returns false; its result decides
        // whether doInBackground downloads at all.
        this.canDownload = controller.ensureStorage();
        if (apkInfo != null && canDownload)
        {
            // Passing true keeps UpdateController from starting its own ApkDownloadThread, since
            // this task performs the download itself.
            controller.showDialog(true);
        }
        super.onPreExecute();
    }

    protected void finishDownload(String result)
    {
        // 取消下载对话框显示
        controller.dismissDialog();
        if (!controller.isCancelled() && "success".equals(result))
        {
            controller.saveUpdateInfo();
            // The version info is saved before the installer is launched.
            controller.installApk(filePath);
        }
        else if ("netfail".equals(result))
        {
            Toast.makeText(this.context, R.string.connect_server_fail_tip, Toast.LENGTH_LONG).show();
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values)
    {
        updateProgress(values);
    }

    protected void updateProgress(Integer... values)
    {
        // Runs on the UI thread through onProgressUpdate, so the controller can update its views;
        // it relies on showDialog having built them.
        controller.onProgress(values);
        super.onProgressUpdate(values);
    }
}
