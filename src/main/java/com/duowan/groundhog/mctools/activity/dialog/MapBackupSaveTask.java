/*
 * Background job for MapBackupSaveClickListener. It compresses the preview into a bitmap, caches
 * it by map name, posts ScreenShotNotifyTask, writes the file, and finally posts
 * ClearMapPreviewTask.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.graphics.Bitmap;

import com.selbezo.util.BitmapUtil;
import com.selbezo.util.BitmapUtil2;

class MapBackupSaveTask implements Runnable {
    final MapBackupSaveClickListener owner;

    MapBackupSaveTask(MapBackupSaveClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            Bitmap map = BitmapUtil2.drawableToBitmap(owner.preview.getDrawable());
            Bitmap tmpmap = BitmapUtil.compress(map, 20);
            // Every occurrence of "mapbackup" is removed. The key "mapbackupWorld1" gives
            // "World1", which is used for both the cache and the file name.
            String mapname = owner.mapKey.replace("mapbackup", "");
            owner.mapView.mSaveMapView.imgMap.put(mapname, tmpmap);
            owner.activity.runOnUiThread(new ScreenShotNotifyTask(this));
            BitmapUtil.saveBitmap(owner.mapView.mSaveMapView.getSavePath(), mapname, tmpmap, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            owner.activity.runOnUiThread(new ClearMapPreviewTask(this));
        }
    }
}
