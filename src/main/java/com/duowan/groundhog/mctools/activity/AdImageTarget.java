/*
 * Receives the ad bitmap loaded through ImageLoader for StarActivity, passes it through
 * AppHelper2.cropCenter with the target size and shows the result in adImageView. Load failure and
 * preparation callbacks are empty, so the view keeps whatever it showed before.
 */
package com.duowan.groundhog.mctools.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ImageTarget;
import com.squareup.picasso.Picasso;

class AdImageTarget implements ImageTarget {
    final StarActivity activity;
    final int imageWidth;
    final int imageHeight;

    AdImageTarget(StarActivity activity, int imageWidth, int imageHeight) {
        this.activity = activity;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

        // The size comes from StarActivity.showAd: full screen width, and screen height less
        // 100dp.
        bitmap = AppHelper2.cropCenter(bitmap, imageWidth, imageHeight);
        activity.adImageView.setImageBitmap(bitmap);

    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {

    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}
