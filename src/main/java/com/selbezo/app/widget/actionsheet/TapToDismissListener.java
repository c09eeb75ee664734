/*
 * Dismisses the sheet on any single tap that the GestureDetector reports, then returns the default
 * result, false, so the tap is not marked as consumed.
 */
package com.selbezo.app.widget.actionsheet;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapToDismissListener extends GestureDetector.SimpleOnGestureListener {
    final ActionSheet sheet;
    TapToDismissListener(ActionSheet sheet) {
        super();
        this.sheet = sheet;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        sheet.dismiss();
        return super.onSingleTapUp(e);
    }
}
