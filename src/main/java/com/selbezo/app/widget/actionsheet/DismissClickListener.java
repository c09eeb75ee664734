/*
 * Closes the sheet when the cancel button of the two-button confirm row is clicked, reporting
 * nothing to the callback.
 */
package com.selbezo.app.widget.actionsheet;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ActionSheet sheet;
    DismissClickListener(ActionSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        sheet.dismiss();
    }
}
