/*
 * Image-load callback bound to one ImageView: on success it gives that view the product_title_bg
 * background, and on error it changes nothing, so the view keeps its current background.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageCallback;

class ImageLoadCallback implements ImageCallback {
    final MyWalletChargeActivity activity;
    final ImageView imageView;

    ImageLoadCallback(MyWalletChargeActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess() {
        imageView.setBackgroundResource(R.drawable.product_title_bg);
    }

    @Override
    public void onError() {

    }
}
