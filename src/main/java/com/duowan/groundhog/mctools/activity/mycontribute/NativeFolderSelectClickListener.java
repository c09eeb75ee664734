/*
 * Opens FolderSelectNativeActivity with type 1 on click, after logging a statistics event, and
 * then dismisses popupDialog.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selbezo.util.StatisticsUtil;

class NativeFolderSelectClickListener implements View.OnClickListener {
    final ContributeSkinFragment2 fragment;

    NativeFolderSelectClickListener(ContributeSkinFragment2 frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.onEvent(fragment.context, "publish_skin_from_others", (String) null);
        Intent intent = new Intent(fragment.context, FolderSelectNativeActivity.class);
        intent.putExtra("type", 1);
        // It uses request code 3 like FolderSelectClickListener2 but sends no path. A nested
        // fragment starts it from its parent, so the parent receives the result.
        if (fragment.getParentFragment() != null) {
            fragment.getParentFragment().startActivityForResult(intent, 3);
        } else {
            fragment.startActivityForResult(intent, 3);
        }
        fragment.popupDialog.dismiss();
    }
}
