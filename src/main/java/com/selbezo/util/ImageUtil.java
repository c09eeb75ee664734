/*
 * Prepares images for storage and upload on external storage. It decodes with a reduced sample
 * size and RGB_565 pixels to bound memory, then re-encodes at a quality derived from the file
 * size, or copies when no re-encoding is needed. Each compress method first decides from the
 * source size whether to copy or re-encode. It then decodes through decodeBitmapLimited,
 * decodeFileSampled or a plain stream decode, writes the result and recycles the bitmap.
 * copyImageFile is their shared copy step and turns WebP sources into JPEG through
 * compressBitmapToJpeg.
 */
package com.selbezo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
    /**
     * Decodes in two passes: the first reads only the dimensions, the second decodes the pixels
     * with a sample size derived from the width. Returns null when the file can't be decoded.
     */
    public static Bitmap decodeBitmapLimited(String pl) {
        Bitmap bitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, this call fills outWidth and outHeight but produces no
        // pixels, so bitmap is null here.
        bitmap = BitmapFactory.decodeFile(pl, options);

        if (options.outWidth > 1200) {
            int sampleSize = 1;

            // Rounds the width ratio up: a 3000-pixel width gives ceil(2.5) = 3, and a 1300-pixel
            // width gives 2.
            sampleSize = (int) Math.ceil((float) options.outWidth / 1200.0f);

            options.inSampleSize = sampleSize;
        }

        // RGB_565 stores two bytes per pixel and has no alpha channel, half the memory of
        // ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;

        try {
            bitmap = BitmapFactory.decodeFile(pl, options);
        } catch (Exception e) {

        }

        return bitmap;
    }

    /**
     * Expects options already filled by a bounds-only decode. The larger of the rounded height and
     * width ratios wins. For example, a 3000x2000 image with an 800x600 request gives widthRatio
     * round(3.75) = 4 and heightRatio round(3.33) = 3, hence 4. It returns 1 when the image is
     * within both limits.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 图片原始尺寸
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // 图片尺寸超过要处理的尺寸时
        if (height > reqHeight || width > reqWidth) {
            // 计算实际尺寸和需要处理的尺寸宽高比
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
        }
        return inSampleSize;
    }

    public static Bitmap decodeFileSampled(
            String pathName, int reqWidth, int reqHeight) {
        // 解析参数
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // This bounds-only pass must run before calculateInSampleSize, which reads outWidth and
        // outHeight from these same options.
        BitmapFactory.decodeFile(pathName, options);
        // 计算缩放值
        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 生成图片
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * Writes to <external storage>/path/filename. Returns null for a blank path, a missing source
     * or an image that cannot be decoded and written. A GIF of 1 MB or less is returned as the
     * source file itself, with no copy.
     */
    public static File compressImageForUpload(Context context, String pathIn, String path, String filename) {
        if (StringUtil.isBlank(pathIn) || StringUtil.isBlank(path)) {
            return null;
        }

        File fIn = new File(pathIn);
        if (!fIn.exists()) {
            return null;
        }

        // The output directory is created as needed, even when the method then returns a small GIF
        // source unchanged.
        File sd = Environment.getExternalStorageDirectory();

        File destSd = new File(sd, path);
        if (!destSd.exists()) {
            destSd.mkdirs();
        }
        File out = new File(destSd, filename);

        // Size in whole kilobytes, truncated, so a 1,048,575-byte file counts as 1023.
        long length = fIn.length() / 1024;
        // Holds the lowercased last path segment, so the extension checks below match the text
        // anywhere in the file name.
        String fileType = pathIn.substring(pathIn.lastIndexOf("/") + 1).toLowerCase();
        if (fileType.contains(".gif") && length <= 1024) {
            return fIn;
        }
        if (fileType.contains(".gif") && length > 1024 && context != null) {
            // Shown directly on the calling thread through showShortDirect. The GIF then goes
            // through the re-encode path below as a single static image.
            ToastUtil.showShortDirect(context.getApplicationContext(), "GIF图大于1MB，将被压缩成静态图片");
        }
        Bitmap bitmap = null;
        FileOutputStream fos = null;

        // Quality is 200 * 40 / size in KB, with a floor of 50: 101 KB gives 79, and 160 KB or
        // more gives 50. Sources of 100 KB or less skip re-encoding and are copied.
        double maxTarget = 200.0d;
        if (length > 100) {//图片大于100K时压缩
            int targetQuality = (int) (maxTarget * 40.0d / (double) length);
            if (targetQuality < 50) {
                targetQuality = 50;
            }
            bitmap = decodeBitmapLimited(pathIn);
            try {
                fos = new FileOutputStream(out);
                if (pathIn.substring(pathIn.lastIndexOf("/") + 1).toLowerCase().contains(".gif")) {
                    //gif格式
                    bitmap.compress(Bitmap.CompressFormat.PNG, targetQuality, fos);
                } else {
                    // PNG sources are drawn onto a white RGB_565 canvas before JPEG encoding, so
                    // any transparent areas come out white.
                    if (pathIn.substring(pathIn.lastIndexOf("/") + 1).toLowerCase().contains(".png")) {
                        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
                        Canvas canvas = new Canvas(result);
                        canvas.drawColor(Color.WHITE);
                        canvas.drawBitmap(bitmap, 0, 0, null);
                        bitmap = result;
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG, targetQuality, fos);
                }
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // Runs after both success and failure, freeing the pixel memory as soon as the
                // write attempt ends.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

            return out;
        }
        // Reached for non-GIF sources of 100 KB or less; copyImageFile still converts WebP sources
        // to JPEG.
        copyImageFile(fIn.getAbsolutePath(), out.getAbsolutePath());
        return out;
    }

    /**
     * Writes to mctools/user on external storage and replaces any file with the same name. A
     * source below targetKb is copied as is; a larger one that cannot be decoded gives null.
     */
    public static File compressToSize(String pathIn, String filename, int targetKb) {
        File fIn = new File(pathIn);
        float scale = 0.8f;//压缩比
        Bitmap newBitmap = null;
        File newFile = null;

        try {
            String path = "mctools/user";
            File sd = Environment.getExternalStorageDirectory();//得到SD卡目录
            File destSd = new File(sd, path);
            if (!destSd.exists()) {
                destSd.mkdirs();
            }
            newFile = destSd;
            //判断是否需要压缩
            FileInputStream fis = new FileInputStream(new File(pathIn));
            // The size comes from available() on a fresh stream, in whole KB. A source under
            // targetKb is copied unchanged, so 150 KB with targetKb 200 is a plain copy. Otherwise
            // the JPEG quality is 100 * targetKb / size, so 500 KB with targetKb 200 gives a scale
            // of 0.4 and quality 40.
            double sizeInit = fis.available() / 1024;
            if (sizeInit < targetKb) {
                fis.close();
                copyImageFile(pathIn, new File(destSd, filename).getAbsolutePath());
                return new File(destSd, filename);
            }

            //设置压缩比
            scale = (float) (targetKb / sizeInit);

            //得到Bitmap
            newBitmap = BitmapFactory.decodeStream(fis);

            fis.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null here covers both an exception in the block above and a stream that could not be
        // decoded.
        if (newBitmap == null) {
            return null;
        }
        File file = new File(newFile, filename);
        if (file.exists()) { // 如果目标目录下有这个文件名,则删除
            file.delete();
        }
        try {
            file.createNewFile();
            FileOutputStream fo = new FileOutputStream(file);

            newBitmap.compress(Bitmap.CompressFormat.JPEG, (int) (100 * scale), fo);
            fo.flush();
            fo.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (newBitmap != null && !newBitmap.isRecycled()) {
                newBitmap.recycle();
            }
        }

        // Returned whether or not the write above succeeded.
        return file;
    }

    /**
     * Follows the same flow as compressToSize, except when the size-derived scale falls below
     * sampleScale. In that case the image is decoded downsampled toward reqWidth x reqHeight and
     * encoded at sampleScale. For example, 1000 KB with targetKb 100 gives 0.1; with sampleScale
     * 0.5 it is sampled and written at quality 50.
     */
    public static File compressToSizeWithSample(String pathIn, String filename, int targetKb, float sampleScale, int reqWidth, int reqHeight) {
        File fIn = new File(pathIn);
        float scale = 0.8f;//压缩比
        Bitmap newBitmap = null;
        File newFile = null;

        try {
            String path = "mctools/user";
            File sd = Environment.getExternalStorageDirectory();//得到SD卡目录
            File destSd = new File(sd, path);
            if (!destSd.exists()) {
                destSd.mkdirs();
            }
            newFile = destSd;
            //判断是否需要压缩
            FileInputStream fis = new FileInputStream(new File(pathIn));
            double sizeInit = fis.available() / 1024;
            if (sizeInit < targetKb) {
                fis.close();
                copyImageFile(pathIn, new File(destSd, filename).getAbsolutePath());
                return new File(destSd, filename);
            }

            //设置压缩比
            scale = (float) (targetKb / sizeInit);

            //得到Bitmap，压缩比低于sampleScale时按尺寸采样并使用sampleScale作为压缩比
            if (scale < sampleScale) {
                // Decodes from the path, not from the open stream, which is then only closed.
                newBitmap = decodeFileSampled(pathIn, reqWidth, reqHeight);
                scale = sampleScale;
            } else {
                newBitmap = BitmapFactory.decodeStream(fis);
            }
            fis.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (newBitmap == null) {
            return null;
        }
        File file = new File(newFile, filename);
        if (file.exists()) { // 如果目标目录下有这个文件名,则删除
            file.delete();
        }
        try {
            file.createNewFile();
            FileOutputStream fo = new FileOutputStream(file);

            newBitmap.compress(Bitmap.CompressFormat.JPEG, (int) (100 * scale), fo);
            fo.flush();
            fo.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (newBitmap != null && !newBitmap.isRecycled()) {
                newBitmap.recycle();
            }
        }

        return file;
    }

    /**
     * Decodes the full-size image and writes it as JPEG at quality 80, creating parent directories
     * first. Failures are printed, and the caller gets no result value either way.
     */
    public static void compressBitmapToJpeg(String srcPath, String destPath) {
        Bitmap bm = null;
        try {
            // 获得图片
            BitmapFactory.Options options = new BitmapFactory.Options();
            bm = BitmapFactory.decodeFile(srcPath, options);
            // 写入文件
            File destFile = new File(destPath);
            if (!destFile.getParentFile().exists()) {
                destFile.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(destFile);
            bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bm != null && !bm.isRecycled()) {
                bm.recycle();
            }
        }
    }

    // 复制图片文件，WEBP格式会转存为JPEG
    private static void copyImageFile(String pathIn, String pathOut) {
        // On API 14 and above, the source type is detected, and WebP is re-encoded as JPEG at
        // pathOut whatever its extension. Other types are byte-copied, and the copy is skipped
        // when both paths are equal.
        if (Build.VERSION.SDK_INT >= 14) {
            try {
                if (ImageTypeUtil.detectImageType(pathIn) == ImageTypeUtil.ImageType.WEBP) {
                    compressBitmapToJpeg(pathIn, pathOut);
                } else {
                    if (!StringUtil.isBlank(pathIn) && pathIn.equals(pathOut)) {
                        return;
                    }
                    FileUtil.copyFile(new File(pathIn), new File(pathOut));
                }
            } catch (Exception e) {
                // If detection or conversion throws, this falls back to a plain copy, skipping it
                // under the same equal-path rule.
                if (StringUtil.isBlank(pathIn) || !pathIn.equals(pathOut)) {
                    FileUtil.copyFile(new File(pathIn), new File(pathOut));
                }
            }
        } else {
            if (StringUtil.isBlank(pathIn) || !pathIn.equals(pathOut)) {
                FileUtil.copyFile(new File(pathIn), new File(pathOut));
            }
        }
    }
}
