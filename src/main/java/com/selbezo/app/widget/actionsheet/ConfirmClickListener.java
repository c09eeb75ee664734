/*
 * Reports index 0 to the caller's callback when the OK button of showConfirm is clicked; the sheet
 * stays open, so the callback must dismiss it if needed.
 */
package com.selbezo.app.widget.actionsheet;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final ActionSheet sheet;
    final ResultCallback<Integer> callback;
    ConfirmClickListener(ActionSheet sheet, ResultCallback<Integer> callback) {
        this.sheet = sheet;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.onSelect(0);
    }
}
