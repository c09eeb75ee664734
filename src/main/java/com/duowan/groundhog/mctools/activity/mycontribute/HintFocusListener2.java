/*
 * Hides an EditText's hint while it has focus and shows the keyboard shortly after focus arrives.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;

class HintFocusListener2 implements View.OnFocusChangeListener {
    final ContributeSkinFragment2 fragment;

    HintFocusListener2(ContributeSkinFragment2 frag) {
        fragment = frag;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText text = (EditText) v;
        if (hasFocus) {
            // The hint is parked in the view's tag and restored from it on focus loss. So focus
            // must be gained before it is lost, and the hint must not be null.
            text.setTag(text.getHint().toString());
            text.setHint("");
            InputMethodManager imm = (InputMethodManager) fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            Timer timer = new Timer();
            ShowKeyboardTask3 task = new ShowKeyboardTask3(this, imm, text);
            timer.schedule(task, 200);
        } else {
            text.setHint(text.getTag().toString());
        }
    }
}
