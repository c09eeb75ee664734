/*
 * A timer task that asks the input method manager to show the soft keyboard for one input, run
 * after the delay set by the focus listener.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

// 显示键盘任务
class ShowKeyboardTask extends TimerTask {
    final InputFocusListener owner;
    final InputMethodManager manager;

    final EditText input;

    ShowKeyboardTask(InputFocusListener owner, InputMethodManager manager, EditText input) {
        this.owner = owner;
        this.manager = manager;
        this.input = input;
    }

    @Override
    public void run() {
        // Flags 0 is a plain request, neither implicit nor forced.
        manager.showSoftInput(input, 0);
    }
}
