/*
 * Calls the search activity's doSearch directly when its view is clicked, instead of going through
 * onSearchClick.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

class SearchSecondaryClickListener implements View.OnClickListener {
    final WorkRoomSearchActivity activity;
    SearchSecondaryClickListener(WorkRoomSearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.doSearch();
    }
}
