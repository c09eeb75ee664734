/*
 * Acts on the choice made in the photo action sheet. Index 0 starts the camera writing into
 * external storage, index 1 opens the image picker, and the sheet is dismissed for every index.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.selbezo.app.widget.actionsheet.ResultCallback;

import java.io.File;

class PhotoSourceSelectListener implements ResultCallback<Integer>{
    final VFansTopicDetailActivity activity;
    PhotoSourceSelectListener(VFansTopicDetailActivity activity){
        this.activity=activity;
    }
    @Override
    public void onSelect(Integer index) {

        if (index.intValue() == 0) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The directory is created first so the camera app has a place to write the file.
            File sdCardDir = new File(Environment.getExternalStorageDirectory(), "mctools/user");
            if (!sdCardDir.exists()) {
                sdCardDir.mkdirs();
            }
            // The timestamp name, with no extension, is kept on the activity. Request code 2 marks
            // this capture when its result comes back.
            activity.photoFileName = String.valueOf(System.currentTimeMillis());

            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(sdCardDir, activity.photoFileName)));
            activity.startActivityForResult(cameraIntent, 2);

        }
        else if(index.intValue() == 1) {
            activity.chooseImages();
        }
        activity.photoActionSheet.dismiss();

    }
}
