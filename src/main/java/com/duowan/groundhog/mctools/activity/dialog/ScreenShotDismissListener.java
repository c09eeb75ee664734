/*
 * When the screenshot dialog closes, frees the preview bitmap and empties the image view. It also
 * closes the shared recording dialog, if one is open, and clears its static reference.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.content.DialogInterface;
import android.widget.ImageView;

import com.selbezo.util.BitmapUtil2;

final class ScreenShotDismissListener implements DialogInterface.OnDismissListener {
    final ImageView imageView;

    ScreenShotDismissListener(ImageView imageView){
        this.imageView = imageView;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        try {
            if (imageView.getDrawable() != null) {
                BitmapUtil2.recycleDrawable(imageView.getDrawable());
                imageView.setImageBitmap(null);
            }
            // Nulling the field after dismissing lets other handlers see that no recording dialog
            // is open.
            if (DialogFactory.recordingDialog != null) {
                DialogFactory.recordingDialog.dismiss();
                DialogFactory.recordingDialog = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
