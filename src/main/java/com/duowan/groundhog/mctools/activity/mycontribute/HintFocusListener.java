/*
 * Hides an EditText's hint while it has focus, puts it back on blur, and opens the soft keyboard
 * shortly after the field gains focus.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

class HintFocusListener implements View.OnFocusChangeListener {
    final com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment;

    HintFocusListener(com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment) {
        this.fragment = fragment;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        android.widget.EditText et = (android.widget.EditText) v;
        if (hasFocus) {
            // Stash the hint in the tag while focused, restore it on blur
            et.setTag(et.getHint().toString());
            et.setHint("");
            // The keyboard request runs 200 ms later on a java.util.Timer thread through
            // ShowKeyboardTask2, not right away.
            android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) fragment.context.getSystemService("input_method");
            new java.util.Timer().schedule(new com.duowan.groundhog.mctools.activity.mycontribute.ShowKeyboardTask2(this, imm, et), 200);
        } else {
            // Relies on the tag stored when the field gained focus.
            et.setHint(et.getTag().toString());
        }
    }
}
