/*
 * Any touch on the reply list closes the reply input panel in favour of the default bar. It also
 * hides the soft keyboard, but only when some view holds focus with a window token.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideInputTouchListener implements View.OnTouchListener {
    final MessageCommentReplyFragment fragment;

    HideInputTouchListener(MessageCommentReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (fragment.getActivity().getCurrentFocus() != null && fragment.getActivity().getCurrentFocus().getWindowToken() != null) {
            fragment.inputMethodManager.hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        fragment.defaultBar.setVisibility(View.VISIBLE);
        fragment.inputPanel.setVisibility(View.GONE);
        // Returning false leaves the touch unconsumed, so the list still scrolls and delivers item
        // clicks.
        return false;
    }
}
