/*
 * Handles the archive button of MapSelectActivity. With operType 0 it needs a selected world, and
 * it opens an edit dialog prefilled with a suggested copy name; confirming the dialog passes
 * control to ArchiveConfirmCallback. Any other operType opens folder selection instead.
 */
package com.duowan.groundhog.mctools.activity.map.local;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.selbezo.util.ToastUtil;

class ArchiveButtonListener implements View.OnClickListener {

    final MapSelectActivity activity;

    ArchiveButtonListener(MapSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.operType == 0) {
            if (activity.selectedItem == null) {
                ToastUtil.showResDirect(activity.getApplicationContext(), R.string.no_world_selected);
                return;
            } else {
                // desc is the number countMatches returns for the shown name with true. It is
                // appended after confirmText to build the default name in the dialog.
                int desc = activity.countMatches(activity.selectedItem.getShowName(), true);
                DialogFactory.showDefaultEditDialog(activity.context,
                        activity.selectedItem.getShowName() + activity.confirmText + desc, new ArchiveConfirmCallback(this));
            }
        } else {
            activity.openFolderSelect();
        }
    }
}
