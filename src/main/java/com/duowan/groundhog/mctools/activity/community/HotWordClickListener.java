/*
 * Handles a tap on a hot-word tag. It plays a click animation on the tag, writes the keyword into
 * the search box, schedules the search for 500 ms later, and hides the soft keyboard. The search
 * itself runs in HotWordDelayRunnable, which resets paging first.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.HotWordItem;

class HotWordClickListener implements View.OnClickListener {
    final PostSearchActivity activity;
    final HotWordItem item;

    HotWordClickListener(PostSearchActivity activity, HotWordItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Animation animation = AnimationUtils.loadAnimation(this.activity, R.anim.hot_word_click_listener_anim);
        view.startAnimation(animation);
        this.activity.searchEdit.setText(this.item.keyword);
        // new Handler() binds to the calling thread's looper; onClick runs on the main thread, so
        // the search also starts there, 500 ms after the tap.
        new Handler().postDelayed(new HotWordDelayRunnable(this), 500L);
        // peekDecorView returns null when the window has no decor view yet, and keyboard hiding is
        // skipped in that case.
        if (this.activity.getWindow().peekDecorView() != null) {
            // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
            InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
            inputMethodManager.hideSoftInputFromWindow(this.activity.searchEdit.getWindowToken(), 0);
            this.activity.searchEdit.clearFocus();
        }
    }
}
