/*
 * Shows the soft keyboard for an EditText when run; HintFocusListener2 schedules it on a Timer 200
 * ms after focus arrives.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class ShowKeyboardTask3 extends TimerTask {
    final HintFocusListener2 listener;
    final InputMethodManager manager;
    final EditText editText;

    ShowKeyboardTask3(HintFocusListener2 listener, InputMethodManager manager, EditText editText) {
        this.listener = listener;
        this.manager = manager;
        this.editText = editText;
    }

    @Override
    public void run() {
        // This runs on the Timer's thread, not on the UI thread.
        manager.showSoftInput(editText, 0);
    }
}
