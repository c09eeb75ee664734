/*
 * Hides an EditText's hint while it has focus. On focus gain, the hint is saved in the view's tag
 * and cleared; on focus loss, it is restored from that tag, which overwrites any other tag use.
 * The view must have a hint when it first gains focus.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.view.View;
import android.widget.EditText;

class HintToggleListener implements View.OnFocusChangeListener {
    final CommentListFragment fragment;

    HintToggleListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText text = (EditText) v;
        if (hasFocus) {
            text.setTag(text.getHint().toString());
            text.setHint("");
        } else {
            text.setHint(text.getTag().toString());
        }
    }
}
