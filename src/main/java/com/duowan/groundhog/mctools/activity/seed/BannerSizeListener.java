/*
 * Resizes the ad banner after its image loads so that it spans the screen width less 20dp and
 * keeps the bitmap's aspect ratio; SeedDetailFragment.updateAdView passes it to
 * ImageLoader.displayUrl.
 */
package com.duowan.groundhog.mctools.activity.seed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.selbezo.app.util.ImageCallback;
import com.selbezo.util.DensityUtil;

class BannerSizeListener implements ImageCallback {
    final SeedDetailFragment fragment;
    BannerSizeListener(SeedDetailFragment fragment){
        this.fragment = fragment;
    }
    /**
     * A failed load leaves the banner's layout height untouched.
     */
    @Override
    public void onError() {
    }

    @Override
    public void onSuccess() {
        BitmapDrawable bitmapDrawable = (BitmapDrawable) fragment.adImage.getDrawable();
        Bitmap bitmap = bitmapDrawable.getBitmap();
        if (bitmap != null) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            DisplayMetrics metrics = new DisplayMetrics();
            fragment.hostActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            // 按设备宽度计算显示高度
            int height = bitmapHeight * (width - DensityUtil.dpToPx(fragment.hostActivity, 20)) / bitmapWidth;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fragment.adImage.getLayoutParams();
            lp.height = height;
            fragment.adImage.requestLayout();
        }

    }
}
