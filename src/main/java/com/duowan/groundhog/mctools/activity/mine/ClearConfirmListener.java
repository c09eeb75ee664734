/*
 * Positive-button handler of the clear-history dialog. It clears the stored search history and
 * empties the activity's in-memory list. It then redraws the history adapter, if one exists yet.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.content.DialogInterface;

import com.selbezo.app.util.AppHelper;

class ClearConfirmListener implements DialogInterface.OnClickListener {
    final ClearHistoryClickListener parent;

    ClearConfirmListener(ClearHistoryClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppHelper.clearSearchHistory(110);
        parent.activity.historyList.clear();
        if (parent.activity.historyAdapter != null) {
            parent.activity.historyAdapter.notifyDataSetChanged();
        }
    }
}
