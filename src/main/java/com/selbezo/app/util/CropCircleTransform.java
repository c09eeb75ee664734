/*
 * Picasso transformation that takes the centred square of a bitmap and paints it as an
 * anti-aliased circle on a new ARGB_8888 bitmap. The area outside the circle stays transparent,
 * and the source is recycled.
 */
package com.selbezo.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * @description: picasso图片切圆
 */
public class CropCircleTransform implements ImageTransformation {

    @Override
    public String key() {
        // The key is constant because the transform takes no parameters.
        return "CropCircleTransformation()";
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // Example: a 200x120 source gives size 120 with x=40 and y=0, so the shader is shifted 40
        // px left and the middle 120 px are kept.
        int size = Math.min(source.getWidth(), source.getHeight());

        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squaredBitmap = Bitmap.createBitmap(size, size,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(squaredBitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (x != 0 || y != 0) {
            // source isn't square, move viewport to center
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // Centre and radius are both half the side, so the circle touches all four edges of the
        // square.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        // The source is recycled before returning, so callers must not use it after transform
        // returns.
        source.recycle();
        return squaredBitmap;
    }

}
