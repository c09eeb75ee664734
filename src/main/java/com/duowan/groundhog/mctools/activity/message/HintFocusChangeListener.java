/*
 * Hides an EditText's hint while it has focus by keeping the hint text in the view's tag.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.view.View;
import android.widget.EditText;

class HintFocusChangeListener implements View.OnFocusChangeListener {
    final PrivateChatMainActivity activity;

    HintFocusChangeListener(PrivateChatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        final EditText text = (EditText) v;
        if (hasFocus) {
            text.setTag(text.getHint().toString());
            text.setHint("");
        } else {
            // Restoring the hint relies on an earlier focus gain having stored it in the tag.
            text.setHint(text.getTag().toString());
        }
    }
}
