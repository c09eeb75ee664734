/*
 * Loads a list of image URLs off the main thread and appends each bitmap to a TextView as a
 * clickable image span. onPreExecute claims the TextView by adding its hash code to the shared
 * UserBadgeRenderer.loadedIds set, or cancels this task if another task already holds that claim.
 * doInBackground loads the bitmaps in list order. onPostExecute appends them and releases the
 * claim so a later task can run.
 */
package com.duowan.groundhog.mctools.activity.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.TextView;

import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.widget.ClickableImageSpan;
import com.selbezo.app.widget.SpanClickCallback;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BitmapLoadTask extends AsyncTask<Void, Void, Map<String, Bitmap>> {
    final TextView textView;
    final Context context;
    final List<String> items;
    final int width;
    final int height;
    final SpanClickCallback callback;

    BitmapLoadTask(TextView textView, Context context, List<String> items, int width, int height, SpanClickCallback callback) {
        this.textView = textView;
        this.context = context;
        this.items = items;
        this.width = width;
        this.height = height;
        this.callback = callback;
    }

    /**
     * Returns null when an input is missing, when items is empty or when the task is cancelled
     * partway through the loop. Otherwise it returns a LinkedHashMap keyed by URL that keeps list
     * order and skips URLs that gave no bitmap. A repeated URL keeps a single entry, at its first
     * position.
     */
    protected Map<String, Bitmap> loadBitmaps(Void[] params) {
        if (context == null || textView == null || items == null || items.size() <= 0) {
            return null;
        }
        Bitmap bitmap = null;
        Map<String, Bitmap> bitmaps = new LinkedHashMap<String, Bitmap>();
        for (String url : items) {
            if (isCancelled()) {
                return null;
            }
            // The clamped sizes only choose the loader. With width -1 and height 0, both count as
            // zero and the unresized loader runs. With width 100 and height -5, the resized loader
            // still receives 100 and -5 unclamped.
            int newWidth = width;
            int newHeight = height;
            if (newWidth < 0) {
                newWidth = 0;
            }
            if (newHeight < 0) {
                newHeight = 0;
            }
            if (newWidth <= 0 && newHeight <= 0) {
                bitmap = ImageLoader.loadBitmap(context, url, true);
            } else {
                bitmap = ImageLoader.loadBitmapResized(context, url, true, width, height);
            }
            if (bitmap != null) {
                bitmaps.put(url, bitmap);
            }
        }
        return bitmaps;
    }

    protected void showBitmaps(Map<String, Bitmap> bitmaps) {
        if (bitmaps != null && bitmaps.size() > 0) {
            ClickableImageSpan span;
            for (Map.Entry<String, Bitmap> entry : bitmaps.entrySet()) {
                span = new ClickableImageSpan(context, entry.getValue());
                span.setData(new String(entry.getKey()));
                if (callback != null) {
                    span.setClickListener(callback);
                }

                // Each image gets a two-space string with the span over the second character only,
                // so the first space separates it from the content before it.
                SpannableString spanString = new SpannableString("  ");
                spanString
                        .setSpan(span, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.append(spanString);
            }
        }
        // Runs even when nothing loaded, including a null map, so the claim taken in onPreExecute
        // is always released here.
        UserBadgeRenderer.loadedIds.remove(Integer.valueOf(textView.hashCode()));
    }

    @Override
    protected Map<String, Bitmap> doInBackground(Void... params) {
        return loadBitmaps(params);
    }

    @Override
    protected void onPostExecute(Map<String, Bitmap> bitmaps) {
        showBitmaps(bitmaps);
    }

    // Only one task may load images into the same TextView at a time
    @Override
    protected void onPreExecute() {
        // The hash code is boxed, so contains and add match by value. A cancelled task never
        // reaches onPostExecute, so it leaves the other task's claim in place.
        Integer taskHash = textView.hashCode();
        if (UserBadgeRenderer.loadedIds.contains(taskHash)) {
            this.cancel(true);
        } else {
            UserBadgeRenderer.loadedIds.add(taskHash);
        }
    }
}
