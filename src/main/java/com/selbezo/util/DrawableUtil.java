package com.selbezo.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class DrawableUtil {

    public static Bitmap toBitmap(Drawable drawable) {
        return BitmapUtil2.drawableToBitmap(drawable);
    }

    public static void recycle(Drawable drawable) {
        BitmapUtil2.recycleDrawable(drawable);
    }
}
