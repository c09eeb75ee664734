/*
 * Routes the confirm button. With a non-zero operation type and worlds passed in, the activity
 * zips those worlds into the chosen folder; in every other case it imports the checked files.
 */
package com.duowan.groundhog.mctools.activity.map.local;

import android.view.View;

class FolderSelectClickListener implements View.OnClickListener {
    final MapFolderSelectActivity activity;

    FolderSelectClickListener(MapFolderSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.operType != 0) {
            if (activity.worldItems != null) {
                activity.startZip();
            } else {
                activity.startImport();
            }
        } else {
            activity.startImport();
        }

    }
}
