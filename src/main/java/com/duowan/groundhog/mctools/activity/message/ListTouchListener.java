/*
 * Resets the reply area whenever the reply list is touched. The soft keyboard is hidden if a
 * focused view has a window, the reply panel and emoticon pager close, and the emoticon button
 * returns to its unselected icon.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;

class ListTouchListener implements View.OnTouchListener {
    final MessageReplyFragment fragment;

    ListTouchListener(MessageReplyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Without a focused view there is no window token to hide the keyboard from, so that step
        // is skipped while the panels are still reset.
        if (fragment.getActivity().getCurrentFocus() != null
                && fragment.getActivity().getCurrentFocus()
                        .getWindowToken() != null)
        {
            fragment.inputMethodManager.hideSoftInputFromWindow(fragment
                    .getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        fragment.bottomBar.setVisibility(View.VISIBLE);
        fragment.replyPanel.setVisibility(View.GONE);
        fragment.emoticonPager.setVisibility(View.GONE);
        fragment.emoticonButton.setSelected(false);
        ((ImageView) fragment.emoticonButton).setImageResource(R.drawable.chat_btn_emoticon);
        // Returning false leaves the touch to the list, so scrolling and item clicks still work.
        return false;
    }

}
