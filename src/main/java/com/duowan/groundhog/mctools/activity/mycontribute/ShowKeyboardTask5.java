/*
 * Timer task that asks the input method manager to show the soft keyboard for one EditText.
 * HintFocusListener3 schedules it 200 ms after focus, and it runs on the Timer's thread.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class ShowKeyboardTask5 extends TimerTask {
    final HintFocusListener3 owner;
    final InputMethodManager inputMethodManager;
    final EditText editText;

    ShowKeyboardTask5(HintFocusListener3 owner, InputMethodManager inputMethodManager, EditText editText) {
        this.owner = owner;
        this.inputMethodManager = inputMethodManager;
        this.editText = editText;
    }

    @Override
    public void run() {
        inputMethodManager.showSoftInput(editText, 0);
    }
}
