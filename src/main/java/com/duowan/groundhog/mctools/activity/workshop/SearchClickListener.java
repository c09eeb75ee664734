/*
 * Opens the workshop search screen from the workshop list screen, using a plain explicit intent
 * that carries no extras.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.content.Intent;
import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final WorkRoomListActivity activity;

    SearchClickListener(WorkRoomListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WorkRoomSearchActivity.class);
        activity.startActivity(intent);
    }
}
