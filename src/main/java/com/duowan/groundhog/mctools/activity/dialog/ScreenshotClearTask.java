/*
 * Releases the drawable shown in the owning dialog's preview image and empties the view; nothing
 * happens when the preview holds no drawable.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import com.selbezo.util.BitmapUtil2;

class ScreenshotClearTask implements Runnable {
    ScreenshotClearTask(GoLocationSaveTask owner) {
        this.owner = owner;
    }

    final GoLocationSaveTask owner;

    public void run() {
        if (this.owner.owner.preview.getDrawable() != null) {
            BitmapUtil2.releaseDrawable(this.owner.owner.preview.getDrawable());
            this.owner.owner.preview.setImageBitmap(null);
        }

        return;
    }
}
