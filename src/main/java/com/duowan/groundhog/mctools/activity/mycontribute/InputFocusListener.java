/*
 * Moves an input's hint out of the way while the input has focus and brings up the keyboard after
 * a short delay. On focus the hint is parked in the view's tag, and on blur it is put back from
 * the tag. A blur must therefore follow a focus on the same view.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;

/**
 * 输入框获取焦点
 */
class InputFocusListener implements View.OnFocusChangeListener {
    final ContributeSkinFragment fragment;

    InputFocusListener(ContributeSkinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText input = (EditText) v;
        if (hasFocus) {
            // The input must have a hint here, because getHint().toString() is called on it.
            input.setTag(input.getHint().toString());
            input.setHint("");
            InputMethodManager inputManager = (InputMethodManager) fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);

            Timer timer = new Timer();
            // The task runs on the Timer's own background thread rather than on the main thread.
            timer.schedule(new ShowKeyboardTask(this, inputManager, input), 200);// 延迟200毫秒显示键盘
        } else {
            input.setHint(input.getTag().toString());
        }
    }
}
