/*
 * Click listener that empties an ImageView and closes the shared DialogFactory.screenShotDialog.
 * It also clears that static field, so later code sees no open dialog.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.selbezo.util.BitmapUtil2;

final class ClearPreviewClickListener implements View.OnClickListener {
    final ImageView imageView;

    ClearPreviewClickListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        try {
            // The drawable is read and passed to BitmapUtil2.recycleDrawable before
            // setImageBitmap(null) detaches it.
            if (imageView.getDrawable() != null) {
                Drawable drawable = imageView.getDrawable();
                BitmapUtil2.recycleDrawable(drawable);
                imageView.setImageBitmap(null);
            }
            // The null check makes a second click harmless. Any exception is printed and
            // swallowed.
            if (DialogFactory.screenShotDialog != null) {
                DialogFactory.screenShotDialog.dismiss();
                DialogFactory.screenShotDialog = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
