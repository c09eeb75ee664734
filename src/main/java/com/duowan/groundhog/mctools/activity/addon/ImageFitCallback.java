package com.duowan.groundhog.mctools.activity.addon;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.selbezo.app.util.ImageCallback;
import com.selbezo.util.DensityUtil;

/**
 * Once the ad image has loaded, sets its height so that it fills the screen width less 20dp of
 * margins and keeps its aspect ratio.
 */
class ImageFitCallback implements ImageCallback {
    final AddonDetailFragment fragment;

    ImageFitCallback(AddonDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        Bitmap bitmap = ((BitmapDrawable) fragment.adImage.getDrawable()).getBitmap();
        if (bitmap != null) {
            DisplayMetrics dm = fragment.activity.getResources().getDisplayMetrics();
            ViewGroup.LayoutParams lp = fragment.adImage.getLayoutParams();
            lp.height = (dm.widthPixels - DensityUtil.dpToPx(fragment.activity, 20)) * bitmap.getHeight() / bitmap.getWidth();
            fragment.adImage.requestLayout();
        }
    }

    @Override
    public void onError() {
    }
}
