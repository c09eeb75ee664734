/*
 * Discards a taken screenshot when clicked. It frees the preview bitmap, shows the game GUI again
 * if the launcher reports it hidden, closes the shared result dialog and resets
 * ScreenShortView.screenshotInProgress.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.view.View;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.mcfloat.ScreenShortView;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.launcher.LauncherRuntime;
import com.selbezo.util.BitmapUtil2;

final class ClearScreenShotClickListener implements View.OnClickListener {
    final ImageView imageView;

    ClearScreenShotClickListener(ImageView imageView){
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        try {
            if (imageView.getDrawable() != null) {
                BitmapUtil2.recycleDrawable(imageView.getDrawable());
                imageView.setImageBitmap(null);
            }
            LauncherRuntime launcherRuntime = LauncherManager.getInstance().getLauncherRuntime();
            // changeGameGuiStatus is called only while the GUI is reported hidden; a null runtime
            // skips the step.
            if(launcherRuntime != null && launcherRuntime.isHideGameGui()){
                launcherRuntime.changeGameGuiStatus();
            }
            if (DialogFactory.screenShotResultDialog != null) {
                // Clearing the static reference after dismissing lets the other handlers see that
                // no result dialog is open.
                DialogFactory.screenShotResultDialog.dismiss();
                DialogFactory.screenShotResultDialog = null;
            }
            ScreenShortView.screenshotInProgress = false;
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
