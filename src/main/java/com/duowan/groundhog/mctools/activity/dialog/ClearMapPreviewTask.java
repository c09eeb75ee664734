/*
 * Runnable that MapBackupSaveTask posts to the UI thread. It recycles the backup preview's
 * drawable and clears the ImageView, and does nothing when no drawable is set.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.graphics.drawable.Drawable;

import com.selbezo.util.BitmapUtil2;

class ClearMapPreviewTask implements Runnable {
    final MapBackupSaveTask owner;

    ClearMapPreviewTask(MapBackupSaveTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.preview.getDrawable() != null) {
            Drawable drawable = owner.owner.preview.getDrawable();
            BitmapUtil2.recycleDrawable(drawable);
            owner.owner.preview.setImageBitmap(null);
        }
    }
}
