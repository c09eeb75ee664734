/*
 * Opens the in-app folder picker for a skin file from the chooser dialog, logs the choice and
 * closes the dialog.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.content.Intent;
import android.view.View;

import com.selbezo.util.StatisticsUtil;

/**
 * 打开文件夹
 */
class OpenFolderSelectListener implements View.OnClickListener {
    final ContributeSkinFragment fragment;

    OpenFolderSelectListener(ContributeSkinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.logEvent(fragment.context, "publish_skin_from_my_resource", null);
        Intent intent = new Intent(fragment.context, FolderSelectActivity.class);
        // Type 1 and the current skinPath travel as extras, and the result comes back under
        // request code 3.
        intent.putExtra("type", 1);
        intent.putExtra("path", fragment.skinPath);
        // When this fragment is nested, the parent fragment starts the activity, so the result
        // reaches the parent's onActivityResult instead of this fragment's.
        if (fragment.getParentFragment() != null)
            fragment.getParentFragment().startActivityForResult(intent, 3);
        else
            fragment.startActivityForResult(intent, 3);
        fragment.dialog.dismiss();
    }
}
