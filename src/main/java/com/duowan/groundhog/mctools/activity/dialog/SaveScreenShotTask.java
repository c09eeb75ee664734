/*
 * Writes a screenshot drawable to a file for sharing. A watermark is added unless
 * ScreenShortView.hideSelbezoIcon is set, and the bitmap is compressed through
 * BitmapUtil.compressToStream with argument 20. ShareClickListener calls run on its own worker
 * thread before starting the share screen. However the write ends, the finally block posts
 * ClearPreviewRunnable and releases the streams and the bitmap built here.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.mcfloat.ScreenShortView;
import com.selbezo.util.BitmapUtil;
import com.selbezo.util.BitmapUtil2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class SaveScreenShotTask implements Runnable {
    /**
     * Supplies the activity used for the watermark resource and the UI-thread post.
     */
    final ShareClickListener listener;
    final Drawable drawable;
    final File file;

    SaveScreenShotTask(ShareClickListener listener, Drawable drawable, File file){
        this.listener = listener;
        this.drawable = drawable;
        this.file = file;
    }

    @Override
    public void run() {
        FileOutputStream fos = null;
        ByteArrayOutputStream stream = null;
        Bitmap bm = null;
        try {
            if(!ScreenShortView.hideSelbezoIcon){
                // Converts the drawable and adds the mcpluslogo_trans logo on top.
                bm = BitmapUtil.addWatermark(listener.activity, R.drawable.mcpluslogo_trans, BitmapUtil2.drawableToBitmap(drawable));
            }
            // fall back to the plain screenshot when no watermarked bitmap is available
            if (bm == null) {
                bm = BitmapUtil2.drawableToBitmap(drawable);
            }
            // If the compression returns null, the file is still created but left empty.
            stream = BitmapUtil.compressToStream(bm, 20);
            fos = new FileOutputStream(file);
            if (stream != null) {
                fos.write(stream.toByteArray());
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Posted in finally, so the preview is cleared even when the write fails; the captured
            // drawable is recycled later, on the UI thread.
            listener.activity.runOnUiThread(new ClearPreviewRunnable(this));
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The bitmap made in this run is recycled only after its bytes have been written or
            // the write has failed.
            if(bm != null && !bm.isRecycled()){
                bm.recycle();
            }
        }
    }
}
