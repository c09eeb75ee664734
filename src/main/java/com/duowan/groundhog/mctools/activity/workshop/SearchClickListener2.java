/*
 * Passes clicks on its view to the search activity's onSearchClick handler.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

class SearchClickListener2 implements View.OnClickListener {
    final WorkRoomSearchActivity activity;

    SearchClickListener2(WorkRoomSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSearchClick();
    }
}
