package com.duowan.groundhog.mctools.activity.community;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.selbezo.app.widget.actionsheet.ResultCallback;

import java.io.File;

class PhotoSourceCallback implements ResultCallback<Integer> {

    private final WritePostActivity activity;

    PhotoSourceCallback(WritePostActivity paramWritePostActivity) {
        this.activity = paramWritePostActivity;
    }

    // 0 takes a photo with the camera, 1 picks one from the gallery
    public void onSelect(Integer paramInteger) {
        if (paramInteger == 0) {
            Intent localIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            // Camera output goes to mctools/user on external storage, and the folder is created if
            // it is missing.
            File localFile = new File(Environment.getExternalStorageDirectory(), "mctools/user");
            if (!localFile.exists()) {
                localFile.mkdirs();
            }
            // Using the millisecond time as the file name gives each capture its own file.
            activity.photoFileName = String.valueOf(System.currentTimeMillis());
            localIntent.putExtra("output", Uri.fromFile(new File(localFile, activity.photoFileName)));
            activity.startActivityForResult(localIntent, 2);
        } else if (paramInteger == 1) {
            activity.openImagePicker();
        }
        // The sheet closes for any choice, including values other than 0 and 1.
        activity.actionSheet.dismiss();
    }
}
