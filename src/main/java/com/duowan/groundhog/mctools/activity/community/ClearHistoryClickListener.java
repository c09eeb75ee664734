/*
 * Click handler that forwards every click to the activity's showForumDialog, whichever view was
 * clicked.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class ClearHistoryClickListener implements View.OnClickListener {
    final PostSearchActivity activity;

    ClearHistoryClickListener(PostSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showForumDialog();
    }
}
