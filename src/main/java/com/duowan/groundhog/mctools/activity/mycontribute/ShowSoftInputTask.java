/*
 * TimerTask that asks the input method manager to show the keyboard for one edit text.
 * EditTextFocusListener schedules it 200 ms after the field gains focus.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class ShowSoftInputTask extends TimerTask {

    final EditTextFocusListener listener;
    final InputMethodManager manager;
    final EditText editText;

    ShowSoftInputTask(EditTextFocusListener listener, InputMethodManager manager, EditText editText) {
        this.listener = listener;
        this.manager = manager;
        this.editText = editText;
    }

    @Override
    public void run() {
        manager.showSoftInput(editText, 0);
    }
}
