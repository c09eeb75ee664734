/*
 * Redraws whichever list FolderSelectActivity is showing when any message arrives, and ignores
 * what the message holds.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.os.Handler;
import android.os.Message;

class FolderSelectHandler extends Handler {
    final FolderSelectActivity activity;

    FolderSelectHandler(FolderSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A pathType of 0 refreshes worldAdapter; any other value refreshes resourceAdapter.
        if (activity.pathType != 0) {
            activity.resourceAdapter.notifyDataSetChanged();
        } else {
            activity.worldAdapter.notifyDataSetChanged();
        }
    }
}
