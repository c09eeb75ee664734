/*
 * Handles a tap on a hot word. It plays a shrink animation, puts the keyword in the search box and
 * schedules the search 500 ms later through SearchDelayedRunnable. It also hides the soft
 * keyboard.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.HotWordItem;

class HotWordClickListener implements View.OnClickListener {
    final ReviewSearchActivity activity;
    final HotWordItem item;

    HotWordClickListener(ReviewSearchActivity reviewSearchActivity, HotWordItem hotWordItem) {
        this.activity = reviewSearchActivity;
        this.item = hotWordItem;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.little_small_anim));
        this.activity.searchInput.setText(this.item.keyword);
        // The Handler binds to the calling thread's looper, here the UI thread, so doSearch runs
        // there after the delay.
        new Handler().postDelayed(new SearchDelayedRunnable(this), 500);
        // peekDecorView returns null until the window's decor view exists. Only after that are the
        // keyboard hidden and focus cleared.
        if (this.activity.getWindow().peekDecorView() != null) {
            ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.searchInput.getWindowToken(), 0);
            this.activity.searchInput.clearFocus();
        }
    }
}
