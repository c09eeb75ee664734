/*
 * Saves the screenshot to the gallery when clicked. It closes the shared result dialog and shows
 * the game GUI again if it was hidden. It then starts SaveToGalleryTask on a new thread; that task
 * reads imageView and activity back from this listener.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.launcher.LauncherRuntime;
import com.selbezo.util.ToastUtil;

final class SaveScreenShotClickListener implements View.OnClickListener {
    final ImageView imageView;
    final Activity activity;

    SaveScreenShotClickListener(ImageView imageView,Activity activity){
        this.imageView = imageView;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            if (DialogFactory.screenShotResultDialog != null) {
                DialogFactory.screenShotResultDialog.dismiss();
                DialogFactory.screenShotResultDialog = null;
            }
            LauncherRuntime launcherRuntime = LauncherManager.getInstance().getLauncherRuntime();
            if(launcherRuntime != null && launcherRuntime.isHideGameGui()){
                launcherRuntime.changeGameGuiStatus();
            }
            // When the preview has no drawable, a timeout toast is shown and nothing is saved; the
            // dialog and the GUI state have already been changed by this point.
            if(imageView.getDrawable() == null){
                ToastUtil.showResDirect(activity.getApplicationContext(), R.string.share_screenshort_time_out);
                return;
            }
            Thread t = new Thread(new SaveToGalleryTask(this));
            t.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
