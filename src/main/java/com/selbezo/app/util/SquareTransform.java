/*
 * Transformation that rounds a bitmap's corners through ImageLoader.roundCorners, passing the
 * stored ratio as the radius argument. It recycles the input whenever a different bitmap comes
 * back.
 */
package com.selbezo.app.util;

import android.graphics.Bitmap;

public class SquareTransform implements com.selbezo.app.util.ImageTransformation {

    private float ratio;

    public SquareTransform(float ratio) {
        this.ratio = ratio;

    }

    @Override
    public String key() {
        return "square()";
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        // roundCorners treats 0 and -1 specially, so ratio 0 gives a radius of the full width and
        // -1 gives square corners.
        Bitmap output = ImageLoader.roundCorners(bitmap, ratio);
        if (output != bitmap)
            bitmap.recycle();
        return output;
    }
}
