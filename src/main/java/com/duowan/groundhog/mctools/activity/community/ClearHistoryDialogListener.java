/*
 * Dialog button handler that wipes the search history: it clears the stored copy through AppHelper
 * and the activity's in-memory word list, then redraws the history list.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.DialogInterface;

import com.selbezo.app.util.AppHelper;

class ClearHistoryDialogListener implements DialogInterface.OnClickListener {
    final PostSearchActivity activity;

    ClearHistoryDialogListener(PostSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The same fixed argument is passed whichever button was pressed, because which is never
        // checked.
        AppHelper.clearSearchHistory(111);
        this.activity.historyWords.clear();
        // The null check lets this run before the history adapter has been created.
        if (this.activity.historyAdapter != null) {
            this.activity.historyAdapter.notifyDataSetChanged();
        }
    }
}
