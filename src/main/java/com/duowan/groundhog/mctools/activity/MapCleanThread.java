/*
 * Background thread that deletes the mctools/map directory under external storage with
 * FileUtil.deleteDir; any exception is printed and swallowed.
 */
package com.duowan.groundhog.mctools.activity;

import android.os.Environment;

import com.selbezo.util.FileUtil;

import java.io.File;

class MapCleanThread extends Thread {
    final MainActivity activity;

    MapCleanThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            FileUtil.deleteDir(new File(Environment.getExternalStorageDirectory(), "/mctools/map"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
