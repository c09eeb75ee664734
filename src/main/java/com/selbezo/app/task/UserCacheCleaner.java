/*
 * Runs as a background thread that deletes every entry in mctools/user on external storage whose
 * name does not start with contribute_, then asks McReadResourcesDao to delete expired records. A
 * failure on one file is logged and the loop goes on; any other exception is logged and ends the
 * run.
 */
package com.selbezo.app.task;

import android.os.Environment;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.persistence.McReadResourcesDao;

import java.io.File;

public class UserCacheCleaner extends Thread {
    private McReadResourcesDao database;

    @Override
    public void run() {
        try {
            File cacheDir = new File(Environment.getExternalStorageDirectory(), "mctools/user");
            if (cacheDir.exists()) {
                File[] files = cacheDir.listFiles();
                for (File file : files) {
                    try {
                        if (!file.getName().startsWith("contribute_"))
                            file.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The database cleanup runs even when the cache folder does not exist.
            database = new McReadResourcesDao(MyApplication.getInstance());
            database.deleteExpired();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
