/*
 * On focus it moves an EditText's hint into its tag, clears the hint and asks for the soft
 * keyboard after 200 ms. On blur it puts the hint back from the tag, so the field needs a hint
 * before it first gains focus.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;

class FocusHintListener implements View.OnFocusChangeListener {
    final TextureContributeFragment fragment;

    FocusHintListener(TextureContributeFragment fragment) {
        this.fragment = fragment;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        EditText et = (EditText) v;
        if (hasFocus) {
            et.setTag(et.getHint().toString());
            et.setHint("");
            // The task runs on the Timer's own thread after a 200 ms delay, not at once.
            new Timer().schedule(new ShowKeyboardTask4(this, (InputMethodManager) this.fragment.context.getSystemService("input_method"), et), 200);
        } else {
            et.setHint(et.getTag().toString());
        }
    }
}
