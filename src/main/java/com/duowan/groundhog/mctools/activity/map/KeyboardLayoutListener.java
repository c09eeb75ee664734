/*
 * Checks the refresh layout's height on every layout pass and treats a shrink as the keyboard
 * opening: it hides the emoticon panel and resets the emoticon button. scrollPosition keeps the
 * last height seen, so 1200 then 700 hides the panel, while 700 then 1200 does not.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;

class KeyboardLayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener {
    KeyboardLayoutListener(MapCommentFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onGlobalLayout() {
        int nowHeight = owner.refreshLayout.getHeight();
        if (nowHeight < owner.scrollPosition) {
            owner.viewPager.setVisibility(View.GONE);
            owner.emoticonButton.setSelected(false);
            ((ImageView) owner.emoticonButton).setImageResource(R.drawable.emoticon_btn_drawable);
        }

        owner.scrollPosition = nowHeight;
    }

    final MapCommentFragment owner;
}
