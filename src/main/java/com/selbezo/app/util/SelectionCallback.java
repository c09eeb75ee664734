/*
 * Dialog listener that passes the chosen index to ToolUtils.startGameOrCleanMemory along with the
 * stored activity and flag. If the index is -1 or lower, the stored fallback is passed instead.
 * Cancelling does nothing.
 */
package com.selbezo.app.util;

import android.app.Activity;

import com.duowan.groundhog.mctools.activity.dialog.ResourceDialogListener;

final class SelectionCallback implements ResourceDialogListener {
    final Integer fallbackValue;
    final Activity activity;
    final boolean flag;

    SelectionCallback(Integer fallbackValue, Activity activity, boolean flag) {
        this.fallbackValue = fallbackValue;
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm(int selectedIndex) {
        // The fallback is unboxed before the index is checked, so a null fallbackValue throws even
        // when a valid index was chosen.
        int fallback = this.fallbackValue;
        if (selectedIndex <= -1) {
            selectedIndex = fallback;
        }
        ToolUtils.startGameOrCleanMemory(this.activity, this.flag, selectedIndex);
    }
}
