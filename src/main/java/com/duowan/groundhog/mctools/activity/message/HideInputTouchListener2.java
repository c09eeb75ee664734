/*
 * On any touch of the bound view, hides the soft keyboard and the emoticon pager and resets the
 * emoticon button.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;

class HideInputTouchListener2 implements View.OnTouchListener {
    final PrivateChatMainActivity activity;

    HideInputTouchListener2(PrivateChatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Nothing happens unless some view has focus and that view has a window token, which
        // hideSoftInputFromWindow needs.
        if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            activity.emoticonPager.setVisibility(View.GONE);
            activity.emoticonButton.setSelected(false);
            ((ImageView) activity.emoticonButton).setImageResource(R.drawable.ic_emoticon);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
