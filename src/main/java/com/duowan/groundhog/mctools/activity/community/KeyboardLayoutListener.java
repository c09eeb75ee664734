package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final VFansTopicDetailActivity activity;

    KeyboardLayoutListener(VFansTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int height = activity.listView.getHeight();
        // The list shrinking is treated as the keyboard opening; the emoticon panel then hides.
        if (height < activity.keyboardHeight) {
            activity.emoticonPager.setVisibility(View.GONE);
            activity.emoticonButton.setSelected(false);
        }
        // Remembered for the next layout pass.
        activity.keyboardHeight = height;
    }
}
