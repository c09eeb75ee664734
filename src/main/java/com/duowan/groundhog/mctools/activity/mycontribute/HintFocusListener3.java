/*
 * Hides an EditText's hint while it has focus and shows the soft keyboard shortly after focus
 * arrives. On focus the hint is saved in the view's tag and cleared. On blur it is restored from
 * that tag, which only a prior focus gain sets.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;

class HintFocusListener3 implements View.OnFocusChangeListener {
    final ContributeFragment fragment;

    HintFocusListener3(ContributeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        final EditText editText = (EditText) v;
        if (hasFocus) {
            editText.setTag(editText.getHint().toString());
            editText.setHint("");
            final InputMethodManager inputMethodManager = (InputMethodManager) fragment.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            // Each focus gain starts a new Timer that shows the keyboard 200 ms later on its own
            // thread.
            Timer snedSensorDataTask = new Timer();
            snedSensorDataTask.schedule(new ShowKeyboardTask5(this, inputMethodManager, editText), 200);
        } else {
            editText.setHint(editText.getTag().toString());
        }
    }
}
