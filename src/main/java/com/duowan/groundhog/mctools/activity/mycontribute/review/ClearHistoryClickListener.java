/*
 * Handles the clear-history button by asking ReviewSearchActivity to show its confirmation dialog.
 * Nothing is cleared here.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.view.View;

class ClearHistoryClickListener implements View.OnClickListener {
    final ReviewSearchActivity activity;

    ClearHistoryClickListener(ReviewSearchActivity reviewSearchActivity) {
        this.activity = reviewSearchActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showClearHistoryDialog();
    }
}
