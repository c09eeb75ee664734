/*
 * Queries the device's external image store through a Context's content resolver. It can list
 * every image path, list the paths in one named bucket, or list one summary row per bucket. Each
 * method builds its own query, reads rows until the cursor ends or throws, and always closes the
 * cursor. Any exception ends the read early, and the method returns the rows gathered so far,
 * possibly none. Results come newest first by modification time. No state is shared between calls
 * beyond the context.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.imagechoose;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

public class LocalImageFinder {
    Context context;

    public LocalImageFinder(Context context) {
        this.context = context;
    }

    public ArrayList<String> listImages() {
        // The intent only carries the external images URI, which getData returns unchanged.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Uri mImageUri = intent.getData();
        ArrayList<String> images = new ArrayList<String>();
        Cursor cursor = null;
        String[] proj = { MediaStore.Video.VideoColumns.DATA };
        cursor = context.getContentResolver().query(mImageUri, proj, null, null,
                MediaStore.Video.VideoColumns.DATE_MODIFIED + " desc");
        try {
            // A null cursor makes moveToNext throw. The catch below turns that into an empty list,
            // and the null check in finally skips the close.
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                File file = new File(path);

                // The stored path is made absolute, so a path that is already absolute passes
                // through as it is.
                images.add(file.getAbsolutePath());
            }
        } catch (Exception e) {
            // return whatever was collected so far
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return images;
    }

    public ArrayList<String> listImagesInBucket(String bucketName) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Uri mImageUri = intent.getData();
        ArrayList<String> images = new ArrayList<String>();
        Cursor cursor = null;
        String[] proj = { MediaStore.Video.VideoColumns.DATA };
        String selection = "bucket_display_name" + "=?";
        // String.valueOf turns a null name into the text "null", so the query then matches only a
        // bucket with that literal name.
        String[] selectionArgs = { String.valueOf(bucketName) };
        cursor = context.getContentResolver().query(mImageUri, proj, selection, selectionArgs,
                MediaStore.Video.VideoColumns.DATE_MODIFIED + " desc");
        try {
            // The rows and their order are the same as in listImages, limited to the given bucket.
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                File file = new File(path);

                images.add(file.getAbsolutePath());
            }
        } catch (Exception e) {
            // return whatever was collected so far
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return images;
    }

    public ArrayList<ImageBucket> listBuckets() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Uri mImageUri = intent.getData();
        ArrayList<ImageBucket> buckets = new ArrayList<ImageBucket>();
        Cursor cursor = null;
        // closes the WHERE clause early so the query is grouped by bucket
        String condition = "1 = 1";
        condition += ") GROUP BY (bucket_display_name";
        // Each grouped row holds the bucket name, one file path from that bucket, and the COUNT(*)
        // of its rows, read later as a string.
        String[] proj = { MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, MediaStore.Video.VideoColumns.DATA,
                "COUNT(*) AS count" };
        cursor = context.getContentResolver().query(mImageUri, proj, condition, null,
                MediaStore.Video.VideoColumns.DATE_MODIFIED + " desc");
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                File file = new File(path);
                // Column 0 is the bucket name. It is resolved as a path and its first character is
                // dropped, so a name that resolves to /Camera gives Camera.
                String folder = file.getAbsolutePath().substring(1);

                // Column 1, the derived name and column 2 go to ImageBucket in that order.
                buckets.add(new ImageBucket(cursor.getString(1), folder, cursor.getString(2)));
            }
        } catch (Exception e) {
            // return whatever was collected so far
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return buckets;
    }
}
