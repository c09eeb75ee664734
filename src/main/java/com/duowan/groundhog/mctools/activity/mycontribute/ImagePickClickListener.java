/*
 * Opens ImgFileListActivity to pick an image, after logging a statistics event, and then dismisses
 * popupDialog.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.duowan.groundhog.mctools.activity.mycontribute.imagechoose.ImgFileListActivity;
import com.selbezo.util.StatisticsUtil;

import java.util.ArrayList;

class ImagePickClickListener implements View.OnClickListener {
    final ContributeSkinFragment2 fragment;

    ImagePickClickListener(ContributeSkinFragment2 frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.onEvent(fragment.context, "publish_skin_from_others", (String) null);
        Intent intent = new Intent(fragment.context, ImgFileListActivity.class);
        Bundle b = new Bundle();
        // An empty list goes in a Bundle under "filelist", so no file is passed in as already
        // chosen.
        ArrayList<String> selectedFiles = new ArrayList<String>();
        b.putStringArrayList("filelist", selectedFiles);
        intent.putExtra("filelist", b);
        intent.putExtra("pickNum", 1);
        // From a nested fragment the parent starts the activity, so the result with request code 4
        // reaches the parent's onActivityResult.
        if (fragment.getParentFragment() != null) {
            fragment.getParentFragment().startActivityForResult(intent, 4);
        } else {
            fragment.startActivityForResult(intent, 4);
        }
        fragment.popupDialog.dismiss();
    }
}
