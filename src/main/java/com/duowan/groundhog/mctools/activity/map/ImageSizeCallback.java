/*
 * Resizes the ad image view once its picture has loaded, so the image fills the screen width less
 * 20 dp and keeps its aspect ratio. The error case is left empty.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.selbezo.app.util.ImageCallback;
import com.selbezo.util.DensityUtil;

class ImageSizeCallback implements ImageCallback {
    final MapResourceFragment fragment;

    ImageSizeCallback(MapResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSuccess() {
        // The drawable is cast to BitmapDrawable, so this relies on the image loader having set a
        // bitmap-backed drawable on the ad view.
        Bitmap bitmap = ((BitmapDrawable) this.fragment.adImageView.getDrawable()).getBitmap();
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            DisplayMetrics d = new DisplayMetrics();
            this.fragment.activity.getWindowManager().getDefaultDisplay().getMetrics(d);
            // Multiplying before dividing keeps integer precision. For example, a 600x300 bitmap
            // on a 1080 px wide screen where 20 dp comes to 60 px gives 300 * 1020 / 600 = 510 px.
            int realHeight = (height * (d.widthPixels - DensityUtil.dip2px(this.fragment.activity, 20))) / width;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.fragment.adImageView.getLayoutParams();
            lp.height = realHeight;
            // Changing the height field alone does not resize the view, so a new layout pass is
            // requested.
            this.fragment.adImageView.requestLayout();
        }
    }
}
