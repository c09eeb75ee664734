/*
 * Timer task that asks the input method manager to show the soft keyboard for one EditText.
 * EditTextFocusListener2 schedules it 200 ms after the field gains focus, and it runs on the
 * Timer's thread, not the UI thread.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class ShowSoftInputTask2 extends TimerTask {
    final InputMethodManager inputManager;
    final EditText editText;
    final EditTextFocusListener2 owner;

    ShowSoftInputTask2(EditTextFocusListener2 owner, InputMethodManager inputManager, EditText editText) {
        this.owner = owner;
        this.inputManager = inputManager;
        this.editText = editText;
    }

    @Override
    public void run() {
        inputManager.showSoftInput(editText, 0);
    }
}
