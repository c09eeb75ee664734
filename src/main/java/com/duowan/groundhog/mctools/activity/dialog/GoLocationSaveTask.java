/*
 * Background job for GoLocationSaveClickListener. It turns the preview into a bitmap compressed
 * with 20, caches it under the location key, notifies the UI thread, then writes it to the
 * go-location folder.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.graphics.Bitmap;

import com.selbezo.core.settings.StoragePaths;
import com.selbezo.util.BitmapUtil;
import com.selbezo.util.BitmapUtil2;

class GoLocationSaveTask implements Runnable {
    final GoLocationSaveClickListener owner;

    GoLocationSaveTask(GoLocationSaveClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            Bitmap map = BitmapUtil2.drawableToBitmap(owner.preview.getDrawable());
            Bitmap tmpmap = BitmapUtil.compress(map, 20);
            owner.mapView.mGoLocationView.mGoDrawableMap.put(owner.locationKey, tmpmap);
            owner.activity.runOnUiThread(new ScreenshotSucceedNotifier(this));
            BitmapUtil.saveBitmap(StoragePaths.getGoLocationPath(), owner.locationKey, tmpmap, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs even when conversion or saving throws, so the cleanup is always posted to the
            // UI thread.
            owner.activity.runOnUiThread(new ScreenshotClearTask(this));
        }
    }
}
