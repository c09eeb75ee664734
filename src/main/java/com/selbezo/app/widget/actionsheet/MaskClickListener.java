/*
 * Hides the mask on a tap when canCancel is set; for ActionSheet, SheetMaskListener then turns
 * that into a dismiss of the sheet.
 */
package com.selbezo.app.widget.actionsheet;

import android.view.View;

class MaskClickListener implements View.OnClickListener {
    final MaskView mask;
    MaskClickListener(MaskView mask) {
        this.mask = mask;
    }

    @Override
    public void onClick(View view) {
        if (mask.canCancel) {
            mask.hide();
        }
    }
}
