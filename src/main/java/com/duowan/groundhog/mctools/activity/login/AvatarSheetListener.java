package com.duowan.groundhog.mctools.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.selbezo.app.widget.actionsheet.ActionSheet;
import com.selbezo.app.widget.actionsheet.ResultCallback;

import java.io.File;

/**
 * Avatar source sheet: item 0 takes a photo into mctools/user/mc_box_tmp (request code 2), item 1
 * picks an image from the album (request code 1). onActivityResult then crops it. Any choice closes
 * the sheet.
 */
class AvatarSheetListener implements ResultCallback<Integer> {
    final Activity activity;
    final ActionSheet sheet;

    AvatarSheetListener(LoginSettingActivity activity) {
        this.activity = activity;
        this.sheet = activity.actionSheet;
    }

    AvatarSheetListener(UserSettings settings) {
        this.activity = settings;
        this.sheet = settings.actionSheet;
    }

    @Override
    public void onSelect(Integer result) {
        if (result.intValue() == 0) {
            File dir = new File(Environment.getExternalStorageDirectory(), "mctools/user");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, "mc_box_tmp")));
            activity.startActivityForResult(intent, 2);
        } else if (result.intValue() == 1) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            activity.startActivityForResult(intent, 1);
        }
        sheet.dismiss();
    }
}
