/*
 * Click handler that asks the activity to show its clear-history dialog whenever the attached view
 * is clicked.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final PostSearchActivity activity;

    ReloadClickListener(PostSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showClearHistoryDialog();
    }
}
