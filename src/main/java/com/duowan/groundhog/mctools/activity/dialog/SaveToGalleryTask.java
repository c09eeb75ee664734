/*
 * Background runnable started by SaveScreenShotClickListener. It converts the preview drawable to
 * a bitmap, compresses it with argument 40, and hands a mutable ARGB_8888 copy to the launcher
 * runtime to save under "duowan_mctools". Its finally block resets screenshotInProgress, posts
 * ClearSavePreviewRunnable and recycles the compressed bitmap.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.graphics.Bitmap;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.mcfloat.ScreenShortView;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.launcher.LauncherRuntime;
import com.selbezo.util.BitmapUtil;
import com.selbezo.util.BitmapUtil2;
import com.selbezo.util.ToastUtil;

class SaveToGalleryTask implements Runnable {
    final SaveScreenShotClickListener clickListener;

    SaveToGalleryTask(SaveScreenShotClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        Bitmap resultBitmap = null;
        try {
            // The success toast is queued before any saving, so it appears whether or not the save
            // below succeeds.
            clickListener.activity.runOnUiThread(new SaveSuccessToastRunnable(this));
            if(clickListener.imageView.getDrawable() != null) {
                Bitmap bm = BitmapUtil2.drawableToBitmap(clickListener.imageView.getDrawable());
                resultBitmap = BitmapUtil.compressBitmap(bm, 40);
                Bitmap bMapScale = resultBitmap.copy(Bitmap.Config.ARGB_8888, true);
                LauncherRuntime launcherRuntime = LauncherManager.getInstance().getLauncherRuntime();
                // A null runtime throws here; the catch only prints it, and the finally block
                // still runs.
                launcherRuntime.saveScreenShotBitmap(bMapScale,"duowan_mctools");
            }else {
                ToastUtil.showResDirect(clickListener.activity.getApplicationContext(), R.string.share_screenshort_failed);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            // The flag is reset in finally, so every path out of run clears it.
            ScreenShortView.screenshotInProgress = false;
            clickListener.activity.runOnUiThread(new ClearSavePreviewRunnable(this));
            // Only the compressed bitmap is recycled here; the copy passed to the runtime is left
            // to it.
            if (resultBitmap != null && !resultBitmap.isRecycled()) {
                resultBitmap.recycle();
            }
        }
    }
}
