/*
 * Opens FolderSelectActivity when clicked, after logging a statistics event, passing type 1 and
 * the current filePath and closing popupDialog afterwards.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selbezo.util.StatisticsUtil;

class FolderSelectClickListener2 implements View.OnClickListener {
    final ContributeSkinFragment2 fragment;

    FolderSelectClickListener2(ContributeSkinFragment2 frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.onEvent(fragment.context, "publish_skin_from_my_resource", (String) null);
        Intent intent = new Intent(fragment.context, FolderSelectActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("path", fragment.filePath);
        // A nested fragment starts the activity from its parent, so the result with request code 3
        // comes back to the parent's onActivityResult.
        if (fragment.getParentFragment() != null) {
            fragment.getParentFragment().startActivityForResult(intent, 3);
        } else {
            fragment.startActivityForResult(intent, 3);
        }
        fragment.popupDialog.dismiss();
    }
}
