package com.duowan.groundhog.mctools.activity.plug;

import android.content.Context;
import android.widget.Toast;

import com.selbezo.util.ZipUtil;
import com.selbezo.util.NetToolUtil;

import java.io.File;

/**
 * Downloads the script archive from ScriptLoadActivity.url into the private "modscripts" dir and
 * unpacks it there; the list is then rebuilt on the UI thread. A failed download keeps the scripts
 * that are there and says so.
 */
class ReflashRunnable implements Runnable {
    final ScriptLoadActivity activity;

    ReflashRunnable(ScriptLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        File dir = activity.getDir("modscripts", Context.MODE_PRIVATE);
        File zip = new File(dir, activity.scriptZipName);
        NetToolUtil.DownloadResultType result = NetToolUtil.downloadFile(ScriptLoadActivity.url, zip.getAbsolutePath(), null, new StringBuffer(), activity);
        boolean ok = result == NetToolUtil.DownloadResultType.sucess && zip.exists();
        if (ok) {
            try {
                ZipUtil.unzip(zip.getAbsolutePath(), dir.getAbsolutePath(), "UTF-8");
                activity.updated = true;
            } catch (Exception e) {
                e.printStackTrace();
                ok = false;
            }
            zip.delete();
        }
        final boolean updated = ok;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (updated) {
                    activity.scriptNames = null;
                    activity.resetData(true);
                } else {
                    Toast.makeText(activity, NetToolUtil.DownloadResultType.unKnowError.getName(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
