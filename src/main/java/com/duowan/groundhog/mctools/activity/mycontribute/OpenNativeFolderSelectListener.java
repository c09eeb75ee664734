/*
 * Opens the system-side folder picker for a skin file from the chooser dialog, logs the choice and
 * closes the dialog.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.content.Intent;
import android.view.View;

import com.selbezo.util.StatisticsUtil;

/**
 * 打开系统文件夹
 *
 */
class OpenNativeFolderSelectListener implements View.OnClickListener {
    final ContributeSkinFragment fragment;

    OpenNativeFolderSelectListener(ContributeSkinFragment fragment) {
        this.fragment = fragment;    
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.logEvent(fragment.context, "publish_skin_from_others", null);
        Intent intent = new Intent(fragment.context, FolderSelectNativeActivity.class);
        // Only type 1 is passed, with no starting path, and the result returns under request code
        // 3.
        intent.putExtra("type", 1);
        // A nested fragment routes the request through its parent, so the parent's
        // onActivityResult gets the result.
        if (fragment.getParentFragment() != null)
            fragment.getParentFragment().startActivityForResult(intent, 3);
        else
            fragment.startActivityForResult(intent, 3);
        fragment.dialog.dismiss();
    }
}
