package com.duowan.groundhog.mctools.activity.message;

import android.view.View;
import android.widget.ImageView;
import com.duowan.groundhog.mctools.R;

/**
 * Posted by the emoticon toggle; swaps the toggle icon, shows the emoticon pager and marks the
 * toggle selected.
 */
class ImageSetRunnable implements Runnable {
    final EmoticonToggleClickListener owner;
    final View view;

    ImageSetRunnable(EmoticonToggleClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        ((ImageView) view).setImageResource(R.drawable.image_set_runnable_icon);
        // 0 is View.VISIBLE.
        owner.activity.emoticonPager.setVisibility(View.VISIBLE);
        view.setSelected(true);
    }
}
