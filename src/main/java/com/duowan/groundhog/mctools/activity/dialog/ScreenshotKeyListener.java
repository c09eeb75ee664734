/*
 * Handles the back key on the screenshot result dialog: it undoes the launcher's hidden game GUI,
 * frees the shown image and closes the shared dialog.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.mcfloat.ScreenShortView;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.launcher.LauncherRuntime;
import com.selbezo.util.BitmapUtil2;

final class ScreenshotKeyListener implements DialogInterface.OnKeyListener {
    ScreenshotKeyListener(ImageView imageView) {
        this.imageView = imageView;
    }

    final ImageView imageView;

    /**
     * Returns true only for back, which dismisses the dialog here. Other keys reach the dialog's
     * default handling.
     */
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        int backKeyCode = 4;
        if (keyCode == backKeyCode) {
            try {
                LauncherRuntime launcherRuntime = LauncherManager.getInstance().getLauncherRuntime();
                // Only a hidden game GUI is toggled, so a visible one is left alone.
                if ((launcherRuntime != null) && (launcherRuntime.isHideGameGui())) {
                    launcherRuntime.changeGameGuiStatus();
                }

                // Frees the drawable through BitmapUtil2, then clears the view.
                if (this.imageView.getDrawable() != null) {
                    BitmapUtil2.releaseDrawable(this.imageView.getDrawable());
                    this.imageView.setImageBitmap(null);
                }

                // The flag is cleared before the dialog closes. The static dialog field is then
                // nulled, so later code sees no open result dialog.
                ScreenShortView.screenshotInProgress = false;
                if (DialogFactory.screenShotResultDialog != null) {
                    DialogFactory.screenShotResultDialog.dismiss();
                    DialogFactory.screenShotResultDialog = null;
                }
            } catch (Exception e) {
                // Any failure is printed, and back still counts as handled.
                e.printStackTrace();
            }
        }

        return keyCode == backKeyCode;
    }
}
