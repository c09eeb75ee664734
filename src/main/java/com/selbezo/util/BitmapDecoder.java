package com.selbezo.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class BitmapDecoder {

    public static ByteArrayOutputStream compress(Bitmap bitmap, int quality) {
        return BitmapUtil.compressToStream(bitmap, quality);
    }

    public static Bitmap compressBitmap(Bitmap bitmap, int quality) {
        return BitmapUtil.compress(bitmap, quality);
    }

    public static Bitmap addWatermark(Context context, int resId, Bitmap src) {
        return BitmapUtil.addWatermark(context, resId, src);
    }

    public static void saveBitmap(File dir, String name, Bitmap bitmap, boolean png) throws IOException {
        BitmapUtil.saveBitmap(dir, name, bitmap, png);
    }
}
