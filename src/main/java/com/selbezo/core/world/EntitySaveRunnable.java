/*
 * Writes the level's entities and tile entities to entities.dat in the world item's folder while
 * holding AppUtil.lock. It shows the saved toast through medalList or the savefailed toast through
 * StoragePaths. The finally block sends message 1 either way, so the message only means the work
 * has finished.
 */
package com.selbezo.core.world;

import android.app.Activity;
import android.os.Handler;

import com.selbezo.pesdk.archive.Level;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.pesdk.archive.io.EntityDataConverter;

import java.io.File;

final class EntitySaveRunnable implements Runnable {
    final Activity activity;
    final Handler handler;
    final Level level;
    final WorldItem item;

    EntitySaveRunnable(Level level, WorldItem item, Activity activity, Handler handler) {
        super();
        this.level = level;
        this.item = item;
        this.activity = activity;
        this.handler = handler;
    }

    public void run() {
        synchronized (AppUtil.lock) {
            try {
                EntityDataConverter.write(level.getEntities(), level.getTileEntities(), new File(item.getFolder(), "entities.dat"));
                if (activity != null) {
                    activity.runOnUiThread(new medalList(this));
                }
                // Refreshes the time for AppUtil.worldFolder, not the item's folder, and only when
                // the write succeeded.
                AppUtil.updateLastModified();
            } catch (Exception e) {
                e.printStackTrace();
                if (activity != null) {
                    activity.runOnUiThread(new StoragePaths(this));
                }
            } finally {
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }
        }
    }
}
