/*
 * Reacts to a tap on a hot word. It plays an animation on the tapped view, puts the word into the
 * search box and the activity's keyword, and schedules the search through HotWordSearchRunnable.
 * It then hides the soft keyboard.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.HotWordItem;

class HotWordClickListener implements View.OnClickListener {

    final McResourceSearchActivity activity;
    final HotWordItem item;

    HotWordClickListener(final McResourceSearchActivity activity, final HotWordItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        final Animation operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.hot_word_tip);

        v.startAnimation(operatingAnim);
        activity.searchEditText.setText(item.keyword);
        activity.keyword = item.keyword;
        // The Handler binds to the looper of the thread that creates it, which for a click
        // callback is the UI thread, so the search runs there 500 ms after the tap.
        final Handler han = new Handler();
        han.postDelayed(new HotWordSearchRunnable(this), 500L);
        // peekDecorView returns null while the window has no decor view, and in that case the
        // keyboard and focus are left alone.
        if (activity.getWindow().peekDecorView() != null) {
            final InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(), 0);
            activity.searchEditText.clearFocus();
        }
    }
}
