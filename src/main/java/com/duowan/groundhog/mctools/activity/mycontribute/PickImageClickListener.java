/*
 * Opens the image chooser activity from the skin fragment. It logs a statistics event, sends an
 * empty file list and a pick limit of 1, and starts the activity for result with request code 4.
 * When a parent fragment exists, the parent starts the activity, so the result is delivered to
 * that parent. The fragment's dialog is dismissed afterwards.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.duowan.groundhog.mctools.activity.mycontribute.imagechoose.ImgFileListActivity;
import com.selbezo.util.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

class PickImageClickListener implements View.OnClickListener {

    final ContributeSkinFragment fragment;

    PickImageClickListener(ContributeSkinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.onEvent(fragment.context, "publish_skin_from_others", (String) null);
        Intent intent = new Intent(fragment.context, ImgFileListActivity.class);
        Bundle bundle = new Bundle();
        List<String> files = new ArrayList<String>();
        // The empty list goes into a Bundle under "filelist", and that Bundle goes into the intent
        // under the same key.
        bundle.putStringArrayList("filelist", (ArrayList<String>) files);
        intent.putExtra("filelist", bundle);
        intent.putExtra("pickNum", 1);
        if (fragment.getParentFragment() != null) {
            fragment.getParentFragment().startActivityForResult(intent, 4);
        } else {
            fragment.startActivityForResult(intent, 4);
        }
        fragment.dialog.dismiss();
    }
}
