/*
 * Runnable that scans the top level of external storage and deletes plain files whose names start
 * with a prefix from ResponseDecryptor.decrypt and the device id. Directories are skipped and
 * subfolders are not searched.
 */
package com.duowan.groundhog.mctools.activity;

import android.os.Environment;

import com.selbezo.util.DeviceUtil;
import com.selbezo.util.ResponseDecryptor;

import java.io.File;

class TempFileCleanTask implements Runnable {
    final MainActivity activity;

    TempFileCleanTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = new File(dir);
        File[] files = file.listFiles();
        // listFiles returns null when the directory cannot be listed; then nothing is deleted.
        if (files != null) {
            String filePrefix = ResponseDecryptor.decrypt("", DeviceUtil.getDeviceId());
            for (File file2 : files) {
                // An empty prefix would match every name, so in that case the length check makes
                // the loop delete nothing.
                if (!file2.isDirectory() && filePrefix.length() > 0 && file2.getName().startsWith(filePrefix)) {
                    file2.delete();
                }
            }
        }
    }
}
