/*
 * SaveScreenShotTask posts this to the UI thread once it has written the share file. It empties
 * the preview before recycling the captured drawable, so the view never draws a recycled bitmap.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import com.selbezo.util.BitmapUtil2;

class ClearPreviewRunnable implements Runnable {
    final SaveScreenShotTask task;

    ClearPreviewRunnable(SaveScreenShotTask task){
        this.task = task;
    }

    @Override
    public void run() {
        if(task.drawable != null) {
            task.listener.imageView.setImageBitmap(null);
            BitmapUtil2.recycleDrawable(task.drawable);
        }
    }
}
