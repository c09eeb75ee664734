/*
 * Handles the choice made in WritePostActivity's photo action sheet. Option 0 starts the camera,
 * which writes a new photo under external storage in mctools/user. Option 1 opens the image
 * picker. The sheet is dismissed whichever option was picked.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.selbezo.app.widget.actionsheet.ResultCallback;

import java.io.File;

class PhotoSourceCallback implements ResultCallback<Integer> {

    private final WritePostActivity activity;

    PhotoSourceCallback(WritePostActivity activity) {
        this.activity = activity;
    }

    // 0 takes a photo with the camera, 1 picks one from the gallery
    public void onSelect(Integer which) {
        if (which == 0) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            File photoDir = new File(Environment.getExternalStorageDirectory(), "mctools/user");
            // The folder is created on first use so that the camera has a place to write the file.
            if (!photoDir.exists()) {
                photoDir.mkdirs();
            }
            // The file name is the current time in milliseconds. It is stored on the activity and
            // is also the file passed to the camera as the output extra, with request code 2.
            activity.photoFileName = String.valueOf(System.currentTimeMillis());
            intent.putExtra("output", Uri.fromFile(new File(photoDir, activity.photoFileName)));
            activity.startActivityForResult(intent, 2);
        } else if (which == 1) {
            activity.openImagePicker();
        }
        activity.actionSheet.dismiss();
    }
}
