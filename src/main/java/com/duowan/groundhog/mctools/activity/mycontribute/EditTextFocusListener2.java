/*
 * Hides an EditText's hint while the field has focus and opens the soft keyboard after a short
 * delay. The hint is stored in the view's tag on focus and restored from that tag when focus
 * leaves.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class EditTextFocusListener2 implements View.OnFocusChangeListener {
    final ContributeFragment2 fragment;

    EditTextFocusListener2(ContributeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText editText = (EditText) v;
        if (hasFocus) {
            editText.setTag(editText.getHint().toString());
            editText.setHint("");
            InputMethodManager imm = (InputMethodManager) fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            java.util.Timer timer = new java.util.Timer();
            // The keyboard request runs on a Timer thread 200 ms later.
            timer.schedule(new ShowSoftInputTask2(this, imm, editText), 200);
        } else {
            editText.setHint(editText.getTag().toString());
        }
    }
}
