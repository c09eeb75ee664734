/*
 * Runs when the clear-history dialog's button is pressed. It wipes the stored search history,
 * empties the activity's in-memory keyword list and redraws the history list.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.content.DialogInterface;

import com.selbezo.app.util.AppHelper;

class ClearHistoryDialogListener implements DialogInterface.OnClickListener {
    final ReviewSearchActivity activity;

    ClearHistoryDialogListener(ReviewSearchActivity reviewSearchActivity) {
        this.activity = reviewSearchActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        AppHelper.clearSearchHistory(112);
        this.activity.historyKeywords.clear();
        // The adapter may not be set yet, so the list is refreshed only when one exists.
        if (this.activity.historyAdapter != null) {
            this.activity.historyAdapter.notifyDataSetChanged();
        }
    }
}
