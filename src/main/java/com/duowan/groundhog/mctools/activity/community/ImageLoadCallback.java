/*
 * After an image loads into the topic view, crops very tall images to a fixed aspect ratio and
 * hides the placeholder.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.selbezo.app.util.ImageCallback;
import com.selbezo.model.entity.ImageUrl;

class ImageLoadCallback implements ImageCallback {
    final TopicDetailAdapter adapter;
    final ImageView imageView;
    final ImageUrl imageUrl;
    final float ratio;
    final ImageView placeHolder;

    ImageLoadCallback(TopicDetailAdapter adapter, ImageView imageView, ImageUrl imageUrl, float ratio,
            ImageView placeHolder) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.imageUrl = imageUrl;
        this.ratio = ratio;
        this.placeHolder = placeHolder;
    }

    @Override
    public void onSuccess() {
        // The loader must have set a BitmapDrawable on the view, or this cast fails.
        BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
        Bitmap bitmap = drawable.getBitmap();
        int w = bitmap.getWidth();
        // Crop images taller than twice the screen height
        if (imageUrl.height > adapter.activity.displayMetrics.heightPixels * 2) {
            // Crops from the top-left corner; createBitmap throws if w * ratio exceeds the
            // bitmap's height.
            Bitmap cropped = Bitmap.createBitmap(bitmap, 0, 0, w, (int) (w * ratio));
            imageView.setImageBitmap(cropped);
        }
        placeHolder.setVisibility(View.GONE);
        imageView.setBackgroundColor(0x00000000);
    }

    @Override
    public void onError() {
    }
}
