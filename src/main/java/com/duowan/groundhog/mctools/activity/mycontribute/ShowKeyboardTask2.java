/*
 * Timer task that asks the input method manager to show the soft keyboard for one EditText;
 * HintFocusListener schedules it 200 ms after the field gains focus.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import java.util.TimerTask;

class ShowKeyboardTask2 extends TimerTask {
    final android.widget.EditText editText;
    final android.view.inputmethod.InputMethodManager inputMethodManager;
    final com.duowan.groundhog.mctools.activity.mycontribute.HintFocusListener listener;

    ShowKeyboardTask2(com.duowan.groundhog.mctools.activity.mycontribute.HintFocusListener listener, android.view.inputmethod.InputMethodManager inputMethodManager, android.widget.EditText editText) {
        this.listener = listener;
        this.inputMethodManager = inputMethodManager;
        this.editText = editText;
    }

    public void run() {
        // Flag 0 requests the keyboard with no extra show conditions.
        this.inputMethodManager.showSoftInput(this.editText, 0);
    }
}
