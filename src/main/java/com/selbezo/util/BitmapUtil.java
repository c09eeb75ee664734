package com.selbezo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.selbezo.model.entity.ContributeImageItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap loading, JPEG compression, watermarking and saving.
 */
public class BitmapUtil {

    public static Bitmap decodeFile(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public static Bitmap loadBitmap(File file) {
        return decodeFile(file);
    }

    /**
     * The bitmap as JPEG at the given quality (0-100), or null when it cannot be compressed.
     */
    public static ByteArrayOutputStream compressToStream(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
            return null;
        }
        return out;
    }

    /**
     * The bitmap after a round trip through JPEG at the given quality.
     */
    public static Bitmap compress(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = compressToStream(bitmap, quality);
        if (out == null) {
            return null;
        }
        byte[] data = out.toByteArray();
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static Bitmap compressBitmap(Bitmap bitmap, int quality) {
        return compress(bitmap, quality);
    }

    /**
     * Halves the bitmap's sides until its JPEG at quality 100 takes at most maxKb kilobytes.
     */
    public static Bitmap compressBitmapToSize(Bitmap bitmap, int maxKb) {
        Bitmap result = bitmap;
        ByteArrayOutputStream out = compressToStream(result, 100);
        while (out != null && out.size() > maxKb * 1024 && result.getWidth() > 1 && result.getHeight() > 1) {
            result = Bitmap.createScaledBitmap(result, result.getWidth() / 2, result.getHeight() / 2, true);
            out = compressToStream(result, 100);
        }
        return result;
    }

    /**
     * The largest centred square of the bitmap.
     */
    public static Bitmap toSquare(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        return Bitmap.createBitmap(source, x, y, size, size);
    }

    /**
     * Draws the drawable resource in the bottom right corner of a copy of the bitmap. Returns null
     * when either bitmap is missing.
     */
    public static Bitmap addWatermark(Context context, int resId, Bitmap src) {
        Bitmap mark = BitmapFactory.decodeResource(context.getResources(), resId);
        if (src == null || mark == null) {
            return null;
        }
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(mark, result.getWidth() - mark.getWidth(), result.getHeight() - mark.getHeight(), null);
        return result;
    }

    /**
     * Writes the bitmap to dir/name.png or dir/name.jpg, creating dir.
     */
    public static void saveBitmap(File dir, String name, Bitmap bitmap, boolean png) throws IOException {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name + (png ? ".png" : ".jpg"));
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * Puts the image file's pixel width and height into the item, reading only its header. A null
     * file (an image ImageUtil could not compress) leaves the item as it is.
     */
    public static void fillImageSize(File file, ContributeImageItem item) {
        if (file == null) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        item.setImageWidth(options.outWidth);
        item.setImageHeight(options.outHeight);
    }

    public static void fillImageInfo(File file, ContributeImageItem item) {
        fillImageSize(file, item);
    }

    public static void readImageInfo(File file, ContributeImageItem item) {
        fillImageSize(file, item);
    }
}
