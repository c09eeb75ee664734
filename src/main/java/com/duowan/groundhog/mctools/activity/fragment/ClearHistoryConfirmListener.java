/*
 * Runs when the clear-history dialog is confirmed: it wipes the stored search history, then
 * empties the activity's in-memory history list and redraws the list.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.content.DialogInterface;

import com.selbezo.app.util.AppHelper;

class ClearHistoryConfirmListener implements DialogInterface.OnClickListener {

    final ClearHistoryClickListener clickListener;

    ClearHistoryConfirmListener(final ClearHistoryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        AppHelper.clearSearchHistory(6);
        clickListener.activity.historyList.clear();
        // The list is cleared even when no adapter exists yet, and only an attached adapter is
        // told to redraw.
        if (clickListener.activity.historyAdapter != null) {
            clickListener.activity.historyAdapter.notifyDataSetChanged();
        }
    }
}
