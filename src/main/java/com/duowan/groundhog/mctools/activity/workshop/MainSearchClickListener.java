/*
 * Opens the workshop search screen from the main screen, using a plain explicit intent that
 * carries no extras.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.content.Intent;
import android.view.View;

class MainSearchClickListener implements View.OnClickListener {
    final WorkRoomMainActivity activity;

    MainSearchClickListener(WorkRoomMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WorkRoomSearchActivity.class);
        activity.startActivity(intent);
    }
}
