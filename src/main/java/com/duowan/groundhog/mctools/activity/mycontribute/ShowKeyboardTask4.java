/*
 * Timer task scheduled by FocusHintListener that asks the input method manager to show the soft
 * keyboard for the focused field.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class ShowKeyboardTask4 extends TimerTask {
    final FocusHintListener listener;
    final EditText editText;
    final InputMethodManager inputManager;

    ShowKeyboardTask4(FocusHintListener focusHintListener, InputMethodManager inputMethodManager, EditText editText) {
        this.listener = focusHintListener;
        this.inputManager = inputMethodManager;
        this.editText = editText;
    }

    public void run() {
        // Flags 0 passes no extra show options.
        this.inputManager.showSoftInput(this.editText, 0);
    }
}
