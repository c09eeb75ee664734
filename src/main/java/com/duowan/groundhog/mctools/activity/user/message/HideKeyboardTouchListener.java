/*
 * Hides the soft keyboard whenever the view it is attached to is touched. It uses the fragment's
 * input method manager and the window token of the view that currently has focus.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final CommentReplyFragment fragment;

    HideKeyboardTouchListener(CommentReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Either the focused view or its token can be missing, for example when nothing has focus,
        // and in that case nothing is done.
        if ((this.fragment.getActivity().getCurrentFocus() != null) && (this.fragment.getActivity().getCurrentFocus().getWindowToken() != null)) {
            this.fragment.inputMethodManager.hideSoftInputFromWindow(
                  this.fragment.getActivity().getCurrentFocus().getWindowToken(),
                  InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Returns false so the touch still reaches the view's normal handlers.
        return false;
    }
}
