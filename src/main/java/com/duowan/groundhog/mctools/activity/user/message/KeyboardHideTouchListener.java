/*
 * Hides the keyboard and the emoticon pager when the comment list is touched, and resets the
 * emoticon button to its unselected image.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;

class KeyboardHideTouchListener implements View.OnTouchListener {
    final CommentListFragment fragment;

    KeyboardHideTouchListener( CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // hideSoftInputFromWindow needs the window token of the focused view, so nothing changes
        // when no view has focus or it has no token.
        if (fragment.getActivity().getCurrentFocus() != null) {
            if (fragment.getActivity().getCurrentFocus().getWindowToken() != null) {
                fragment.inputManager.hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                fragment.emoticonPager.setVisibility(View.GONE);
                fragment.inputBar.setSelected(false);
                ((ImageView) fragment.inputBar).setImageResource(R.drawable.emoticon_btn_no_selected);
            }
        }
        // Returning false leaves the touch unconsumed, so the list still scrolls and handles taps.
        return false;
    }
}
