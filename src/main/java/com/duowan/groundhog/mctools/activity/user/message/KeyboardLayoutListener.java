/*
 * Closes the emoticon pager whenever the refresh layout gets shorter than it was on the previous
 * layout pass, as when the keyboard opens. commentTotal holds that previous height: going from
 * 1200 to 700 hides the pager and then stores 700.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CommentListFragment fragment;
    KeyboardLayoutListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        int height = fragment.refreshLayout.getHeight();
        if (height < fragment.commentTotal) {
            fragment.emoticonPager.setVisibility(View.GONE);
            fragment.inputBar.setSelected(false);
        }
        fragment.commentTotal = height;
    }
}
