/*
 * Encodes text as a square QR code with ZXing using UTF-8 and paints each module black or white
 * into an ARGB_8888 bitmap. When a logo is given, it is drawn at the centre, scaled to one seventh
 * of the code's width. Encoding errors propagate as WriterException. A failure while drawing the
 * logo yields null instead.
 */
package com.selbezo.app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class QrCodeGenerator {

    /**
     * Returns null for a null or zero-sized code bitmap. It returns the code unchanged for a null
     * logo or one with zero width or height. Otherwise it returns a new bitmap with the logo
     * centred on the code.
     */
    private static Bitmap overlayLogo(Bitmap bm, Bitmap logo) {
        Bitmap mBitmap = null;

        if (bm == null) {
            return null;
        }

        // logo为null，返回原图
        if (logo == null) {
            return bm;
        }

        int bmW = bm.getWidth();
        int bmH = bm.getHeight();
        int logoW = logo.getWidth();
        int logoH = logo.getHeight();

        if (bmW == 0 || bmH == 0) {
            return null;
        }

        // logo宽或高为0时返回原图
        if (logoW != 0 && logoH != 0) {
            // Example: a 700 px code with a 200 px wide logo gives 700/7/200 = 0.5, so the logo is
            // drawn 100 px wide. Its height uses the same factor, which keeps the aspect ratio.
            float sealScale = 1.0f * bmW / 7 / logoW;

            mBitmap = Bitmap.createBitmap(bmW, bmH, Bitmap.Config.ARGB_8888);
            try {
                Canvas canvas = new Canvas(mBitmap);
                canvas.drawBitmap(bm, 0, 0, null);
                // Scaling about the bitmap's centre lets the logo be placed at its unscaled
                // centred offset and still land centred after scaling.
                canvas.scale(sealScale, sealScale, bmW / 2, bmH / 2);
                canvas.drawBitmap(logo, (bmW - logoW) / 2, (bmH - logoH) / 2,
                        null);
                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.restore();
            } catch (Exception e) {
                mBitmap = null;
                e.getStackTrace();
            }

        } else {
            mBitmap = bm;
        }

        return mBitmap;
    }

    public static Bitmap generate(String contents, int widthAndHeight,
                                  Bitmap logo) throws WriterException {
        Hashtable<EncodeHintType, String> hashtable = new Hashtable<EncodeHintType, String>();
        hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // The resulting matrix can be larger than the requested size, so the pixel buffer uses the
        // matrix's own width and height.
        BitMatrix bitMatrix = new MultiFormatWriter().encode(contents,
                BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight,
                hashtable);
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixel index is row times width plus column, which matches setPixels with a
                // stride of width.
                if (bitMatrix.get(x, y))
                    pixels[y * width + x] = 0xff000000;
                else
                    pixels[y * width + x] = 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        bitmap = logo != null ? overlayLogo(bitmap, logo) : bitmap;
        return bitmap;
    }

}
