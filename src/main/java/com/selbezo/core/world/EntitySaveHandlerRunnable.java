/*
 * Writes the level's entities and tile entities to entities.dat in the world item's folder while
 * holding AppUtil.lock. It sends message 1 to the handler on success or 0 on failure. A null
 * handler simply skips messaging.
 */
package com.selbezo.core.world;

import android.os.Handler;

import com.selbezo.pesdk.archive.Level;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.pesdk.archive.io.EntityDataConverter;

import java.io.File;

final class EntitySaveHandlerRunnable implements Runnable {
    private final Handler handler;
    private final Level level;
    private final WorldItem item;

    EntitySaveHandlerRunnable(Level level, WorldItem item, Handler handler) {
        super();
        this.level = level;
        this.item = item;
        this.handler = handler;
    }

    public void run() {
        synchronized (AppUtil.lock) {
            try {
                EntityDataConverter.write(level.getEntities(), level.getTileEntities(), new File(item.getFolder(), "entities.dat"));
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
                // Runs only after a successful write. It refreshes the time for
                // AppUtil.worldFolder, which is not necessarily the item's folder.
                AppUtil.updateLastModified();
            } catch (Exception e) {
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
                e.printStackTrace();
            }
        }
    }
}
