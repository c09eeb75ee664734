/*
 * Sends a tap on the attached view to the forum screen's write-post handler.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class ForumSettingsClickListener implements View.OnClickListener {
    final ForumActivity activity;

    ForumSettingsClickListener(ForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onWriteClick();
    }
}
