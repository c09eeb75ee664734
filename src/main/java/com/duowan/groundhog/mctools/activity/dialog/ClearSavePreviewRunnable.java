/*
 * SaveToGalleryTask posts this to the UI thread when it finishes. If the preview image view still
 * holds a drawable, it recycles that drawable and then empties the view.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import com.selbezo.util.BitmapUtil2;

class ClearSavePreviewRunnable implements Runnable {
    final SaveToGalleryTask task;

    ClearSavePreviewRunnable(SaveToGalleryTask task){
        this.task = task;
    }

    @Override
    public void run() {
        if (task.clickListener.imageView.getDrawable() != null) {
            BitmapUtil2.recycleDrawable(task.clickListener.imageView.getDrawable());
            task.clickListener.imageView.setImageBitmap(null);
        }
    }
}
