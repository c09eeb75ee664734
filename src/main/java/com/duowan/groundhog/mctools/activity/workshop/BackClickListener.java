/*
 * Closes the search activity passed in at construction, by calling finish on it, whenever the
 * attached view is clicked.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final WorkRoomSearchActivity activity;
    BackClickListener(WorkRoomSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
