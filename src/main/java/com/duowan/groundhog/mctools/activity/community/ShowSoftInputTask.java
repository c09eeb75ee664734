/*
 * TimerTask that opens the soft keyboard for the given EditText through the input method service
 * when its timer fires. It passes flag 0, so neither forced nor implicit mode is requested.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class ShowSoftInputTask extends TimerTask {

    private final WritePostActivity activity;
    private final EditText editText;

    ShowSoftInputTask(WritePostActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    public void run() {
        ((InputMethodManager) this.editText.getContext().getSystemService("input_method")).showSoftInput(
                this.editText, 0);
    }
}
