/*
 * Runs after the ad image finishes loading and resizes the ad ImageView so its height follows the
 * picture's aspect ratio at nearly full screen width. It reads the bitmap back from the view's
 * drawable and the screen width from the fragment's activity, then changes only the layout height.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.selbezo.app.util.ImageCallback;
import com.selbezo.util.DensityUtil;

class AdImageCallback implements ImageCallback {
    final PluginDetailFragment fragment;

    AdImageCallback(PluginDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        // The cast requires the loader to have set a BitmapDrawable on adImage.
        Bitmap bitmap = ((BitmapDrawable) fragment.adImage.getDrawable()).getBitmap();
        if (bitmap != null) {
            int imgW = bitmap.getWidth();
            int imgH = bitmap.getHeight();
            DisplayMetrics dm = new DisplayMetrics();
            fragment.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // scale the ad to the screen width minus margins, keeping its aspect ratio
            int imgH2 = (dm.widthPixels - DensityUtil.dpToPx(fragment.activity, 20)) * imgH / imgW;
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) fragment.adImage.getLayoutParams();
            // Example: a 1080 px wide screen with 20 dp equal to 60 px and a 1200x600 image gives
            // 1020 * 600 / 1200 = 510 px; multiplying before dividing keeps integer precision.
            lp2.height = imgH2;
            fragment.adImage.requestLayout();
        }
    }

    @Override
    public void onError() {

    }
}
