package com.duowan.groundhog.mctools.activity.comment;

import android.graphics.Bitmap;

import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ImageTransformation;

/**
 * Picasso transformation that rounds the corners of a loaded image. A radius of 0 rounds by the
 * full width, which makes a square avatar a circle; -1 keeps square corners.
 */
public class RoundedCornerTransform implements ImageTransformation {
    private final float radius;

    public RoundedCornerTransform(float radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = ImageLoader.roundCorners(source, radius);
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "rounded-" + radius;
    }
}
