/*
 * Click listener that empties an ImageView and dismisses the shared
 * DialogFactory.screenShotEditDialog.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.selbezo.util.BitmapUtil2;

final class ClearPreviewDismissListener implements View.OnClickListener {
    final ImageView imageView;

    ClearPreviewDismissListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        try {
            // The drawable is read and recycled before setImageBitmap(null) detaches it from the
            // view.
            if (imageView.getDrawable() != null) {
                Drawable drawable = imageView.getDrawable();
                BitmapUtil2.recycleDrawable(drawable);
                imageView.setImageBitmap(null);
            }
            // Only dismisses; the static field still refers to the dialog afterwards.
            if (DialogFactory.screenShotEditDialog != null) {
                DialogFactory.screenShotEditDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
