/*
 * Static helpers around Picasso that load images from a URL string, file or resource id. Images go
 * either synchronously into a Bitmap or asynchronously into an ImageView or target. Every path
 * goes through the general createRequest. It picks the Picasso load overload by source type,
 * forces RGB_565 decoding, and adds optional rotation, transformation and placeholder. The boolean
 * named async only decides whether the memory cache is read and written. Resize variants cap size
 * with onlyScaleDown, and applyInto attaches a callback only when one is given. roundCorners
 * separately draws a rounded copy of a bitmap.
 */
package com.selbezo.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.comment.RoundedCornerTransform;
import com.selbezo.util.StringUtil;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.IOException;

public class ImageLoader {

    /**
     * @param context
     *            Context
     * @param url
     *            图片路径
     * @param async
     *            为 false 时不读写内存缓存
     * @return bitmap
     */
    public static Bitmap loadBitmap(Context context, String url, boolean async) {
        Bitmap bitmap = null;
        RequestCreator rc = createRequest(context, url, async, null, null,
                null);
        try {
            // get() runs the request on the calling thread, and Picasso refuses it on the main
            // thread. An IOException is printed and null is returned.
            bitmap = rc.get();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap loadBitmapResized(Context context, String url,
                                           boolean async, int width, int height) {
        Bitmap bitmap = null;
        RequestCreator rc = createRequest(context, url, async, null, null,
                null);
        // onlyScaleDown leaves images that already fit inside width x height at their own size
        // instead of enlarging them.
        rc.resize(width, height).onlyScaleDown();
        try {
            bitmap = rc.get();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap roundCorners(Bitmap bitmap, float od) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // od 0 uses the full width as the corner radius, which rounds as far as the shape allows.
        // od -1 gives square corners, and any other value is the radius in pixels. Example: w=100
        // with od=0 gives round=100.
        float round = od == 0 ? w : (od == -1 ? 0 : od);
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final int color = 0xffe0e0e0;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, w, h);
        final RectF rectF = new RectF(rect);
        paint.setColor(color);
        paint.setAntiAlias(true);
        // Clearing to fully transparent keeps everything outside the rounded shape see-through.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, round, round, paint);
        // SRC_IN keeps the source pixels only where the rounded rectangle was drawn. The grey
        // colour acts purely as a mask and is replaced by the bitmap.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Casting to Object sends the call to the general overload instead of back into this one. The
     * String overload does the same.
     */
    private static RequestCreator createRequest(Context context, File file,
                                                boolean async, Float rotation, ImageTransformation transformation,
                                                Drawable drawable) {
        return createRequest(context, (Object) file, async, rotation,
                transformation, drawable);
    }

    private static RequestCreator createRequest(Context context, Object source, boolean async,
                                                Float rotation, ImageTransformation transformation,
                                                Drawable drawable) {
        RequestCreator rc = null;
        // Exact class equality is used, so only a real Integer or String takes those branches.
        // Anything else, including null, is cast to File.
        if (source != null && source.getClass().equals(Integer.class))
            rc = Picasso.with(context).load((Integer) source);
        else if (source != null && source.getClass().equals(String.class))
            rc = Picasso.with(context).load((String) source);
        else
            rc = Picasso.with(context).load((File) source);
        // With async false the request neither reads from nor writes to Picasso's memory cache, so
        // every call decodes again.
        if (!async)
            rc.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        // RGB_565 stores two bytes per pixel with no alpha channel. Transforms such as
        // CropCircleTransform draw into their own ARGB_8888 bitmaps to get transparency.
        rc.config(Bitmap.Config.RGB_565);
        if (rotation != null)
            rc.rotate(rotation);
        if (transformation != null)
            rc.transform(transformation);
        if (drawable != null)
            rc.placeholder(drawable);
        return rc;
    }

    private static RequestCreator createRequest(Context context, String url,
                                                boolean async, Float rotation, ImageTransformation transformation,
                                                Drawable drawable) {
        return createRequest(context, (Object) url, async, rotation,
                transformation, drawable);
    }

    public static String toAbsoluteUrl(String url) {
        String headPath = "http://images.example";
        if (!StringUtil.isBlank(url)
                && !url.toLowerCase().startsWith("http://")
                && !url.toLowerCase().startsWith("https://"))
            url = headPath + url;
        return url;
    }

    public static void displayFile(Context context, File file,
                                   ImageView imageView, int width, int height, ImageCallback callback) {
        // Always bypasses the memory cache, unlike the overload that takes async.
        RequestCreator rc = createRequest(context, file, false, null, null,
                null);
        rc.resize(width, height).onlyScaleDown();
        applyInto(rc, imageView, callback);
    }

    public static void displayFile(Context context, File file,
                                   ImageView imageView, int width, int height, boolean async,
                                   ImageCallback callback) {
        RequestCreator rc = createRequest(context, file, async, null, null,
                null);
        rc.resize(width, height).onlyScaleDown();
        applyInto(rc, imageView, callback);
    }

    /**
     * display scale image, resize image fixed width ,height
     */

    public static void displayFileScaled(Context context, File file,
                                         ImageView imageView, Float rotation, int width, int height,
                                         ImageCallback callback) {
        // Any exception thrown while building or starting the request is printed and not rethrown.
        try {
            RequestCreator requestCreator = createRequest(context, file,
                    false, rotation, null, null);
            requestCreator.resize(width, height).onlyScaleDown();
            applyInto(requestCreator, imageView, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * display resource image
     */
    public static void displayResource(Context context, Integer resourceId,
                                       ImageView imageView) {
        // Resource loads always bypass the memory cache and report no callback.
        RequestCreator creator = createRequest(context, resourceId, false,
                null, null, null);
        applyInto(creator, imageView, null);
    }

    /**
     * display scale image, resize image fixed width ,height
     */
    public static void displayResourceResized(Context context,
                                              Integer resourceId, ImageView imageView, int width, int height,
                                              ImageCallback callback) {
        RequestCreator requestCreator = createRequest(context, resourceId,
                false, null, null, null);
        requestCreator.resize(width, height).onlyScaleDown();
        applyInto(requestCreator, imageView, callback);
    }

    /**
     * display image, skipped when url is empty
     */
    public static void displayUrl(Context context, String url, ImageView imageView) {
        // A blank URL is ignored, so nothing is loaded into the view.
        displayUrlIfNotEmpty(context, url, imageView, false, null, null,
                null);
    }

    public static void displayUrlResizedUncached(Context context, String url,
                                                 ImageView imageView, int width, int height) {
        // Unlike displayUrl, this does not check for a blank URL, and it always bypasses the
        // memory cache.
        RequestCreator requestCreator = createRequest(context, url, false,
                null, null, null);
        requestCreator.resize(width, height).onlyScaleDown();
        applyInto(requestCreator, imageView, null);
    }

    public static void displayRounded(Context context, String url,
                                      ImageView imageView, int width, int height, float radius) {
        // The radius is handed to RoundedCornerTransform. This request reads and writes the memory
        // cache.
        RoundedCornerTransform roundedCornerTransform = new RoundedCornerTransform(
                radius);
        RequestCreator requestCreator = createRequest(context, url, true,
                null, roundedCornerTransform, null);
        requestCreator.resize(width, height).onlyScaleDown();
        applyInto(requestCreator, imageView, null);
    }

    public static void displayUrlResized(Context context, String url,
                                         ImageView imageView, int width, int height, boolean async) {
        RequestCreator requestCreator = createRequest(context, url, async, null,
                null, null);
        requestCreator.resize(width, height).onlyScaleDown();
        applyInto(requestCreator, imageView, null);
    }

    public static void displayUrl(Context context, String url,
                                  ImageView imageView, ImageCallback callback) {

        displayUrlIfNotEmpty(context, url, imageView, false, null, null,
                callback);
    }

    /**
     * display rotated image, skipped when url is empty
     */
    public static void displayUrl(Context context, String url, ImageView imageView,
                                  Float rotation, ImageCallback callback) {
        displayUrlIfNotEmpty(context, url, imageView, false, rotation, null,
                callback);
    }
    /**
     * display scale image, resize image fixed width ,height
     */
    public static void displayUrlScaled(Context context, String url,
                                        ImageView imageView, Float rotation, int width, int height,
                                        ImageCallback callback) {
        // Exceptions from building or starting the request are printed and swallowed, the same as
        // in displayFileScaled.
        try {
            RequestCreator requestCreator = createRequest(context, url, false,
                    rotation, null, null);
            requestCreator.resize(width, height).onlyScaleDown();
            applyInto(requestCreator, imageView, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void displayUrlTransformed(Context context, String url,
                                             ImageView imageView, Float rotation,
                                             ImageTransformation transformation, Drawable drawable,
                                             ImageCallback callback) {
        // The drawable becomes the placeholder shown while loading, and the memory cache is always
        // bypassed.
        RequestCreator requestCreator = createRequest(context, url, false,
                rotation, transformation, drawable);
        applyInto(requestCreator, imageView, callback);
    }

    public static void displayUrl(Context context, String url,
                                  ImageView imageView, boolean async) {

        RequestCreator creator = createRequest(context, url, async, null,
                null, null);
        // Loads straight into the view with no callback and no blank-URL check.
        creator.into(imageView);
    }

    public static void displayUrlTransformed(Context context, String url,
                                             ImageView imageView, boolean async, Float rotation,
                                             ImageTransformation transformation, Drawable drawable,
                                             ImageCallback callback) {

        RequestCreator creator = createRequest(context, url, async, rotation,
                transformation, drawable);
        applyInto(creator, imageView, callback);
    }


    public static void displayUrlIfNotEmpty(Context context, String url,
                                            ImageView imageView, boolean async, Float rotation,
                                            ImageTransformation transformation, ImageCallback callback) {
        // Returns before Picasso is called, so for a blank URL no placeholder is set and no
        // callback fires.
        if (StringUtil.isBlank(url))
            return;
        RequestCreator creator = createRequest(context, url, async, rotation,
                transformation, null);
        applyInto(creator, imageView, callback);
    }

    public static void displayUrlTransformed(Context context, String url,
                                             ImageView imageView, boolean async,
                                             ImageTransformation transformation) {

        RequestCreator creator = createRequest(context, url, async, null,
                transformation, null);
        creator.into(imageView);
    }

    public static void loadTarget(Context context, String url, ImageTarget target) {
        // Defaults to bypassing the memory cache.
        loadTarget(context, url, target, false);
    }

    public static void loadTarget(Context context, String url, ImageTarget target, boolean async) {
        RequestCreator creator = createRequest(context, url, async, null, null, null);
        // Picasso keeps Target objects only weakly, so the caller must hold a strong reference
        // until the target is called back.
        creator.into(target);
    }


    public static void displayUrlTransformed(Context context, String url,
                                             ImageTransformation transformation,
                                             ImageView imageView) {
        displayUrlIfNotEmpty(context, url, imageView, false, null,
                transformation, null);
    }

    private static void applyInto(RequestCreator creator, ImageView target,
                                  ImageCallback callback) {
        // Without a callback, into() is called with the view alone.
        if (callback != null)
            creator.into(target, callback);
        else
            creator.into(target);
    }

    /**
     * display circle image
     */
    public static void displayCircle(Context context, String url,
                                     ImageView imageView) {
        // Circle avatars use the memory cache and show the facegb drawable as a placeholder while
        // loading.
        RequestCreator creator = createRequest(context, url, true,
                null, new CropCircleTransform(), context.getResources()
                        .getDrawable(R.drawable.facegb));
        applyInto(creator, imageView, null);
    }

    public static void displayCircle(Context context, String url,
                                     ImageView imageView, ImageCallback callback) {
        RequestCreator creator = createRequest(context, url, true,
                null, new CropCircleTransform(), context.getResources()
                        .getDrawable(R.drawable.facegb));
        applyInto(creator, imageView, callback);
    }

}
