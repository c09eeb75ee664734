/*
 * Dismisses the sheet when the cancel button under the item list is clicked, without calling any
 * ResultCallback.
 */
package com.selbezo.app.widget.actionsheet;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ActionSheet sheet;
    CancelClickListener(ActionSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        sheet.dismiss();
    }
}
