/*
 * Retry button handler for the main screen; it simply asks the activity to load its data again.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

class MainRetryClickListener implements View.OnClickListener {
    final WorkRoomMainActivity activity;

    MainRetryClickListener(WorkRoomMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadData();
    }
}
