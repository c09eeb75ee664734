/*
 * Closes the sheet when Back is pressed and consumes that key.
 */
package com.selbezo.app.widget.actionsheet;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final ActionSheet sheet;
    BackKeyListener(ActionSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;
        // Only ACTION_DOWN acts, so one press dismisses once rather than again on key up; other
        // keys return false and pass on.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            sheet.dismiss();
            result = true;
        }
        return result;
    }
}
