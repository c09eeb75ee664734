/*
 * Click listener set in onCreate on the disconnected-refresh view; each click calls search(false),
 * which reuses the current keyword and resets isOnline.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final McResourceSearchActivity activity;

    SearchClickListener(McResourceSearchActivity mcResourceSearchActivity) {
        this.activity = mcResourceSearchActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.search(false);
    }
}
