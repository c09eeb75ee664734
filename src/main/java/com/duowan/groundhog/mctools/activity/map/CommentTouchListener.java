/*
 * Closes the soft keyboard and the emoticon pager when the user touches the comment list while
 * some view has focus, and shows the bottom bar for detail type 2. It returns false, so the list
 * still gets the event and scrolls normally.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;

class CommentTouchListener implements View.OnTouchListener {
    final MapCommentFragment owner;

    CommentTouchListener(MapCommentFragment mapCommentFragment) {
        this.owner = mapCommentFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (this.owner.getActivity().getCurrentFocus() != null && this.owner.getActivity().getCurrentFocus().getWindowToken() != null) {
            this.owner.inputMethodManager.hideSoftInputFromWindow(this.owner.getActivity().getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            owner.viewPager.setVisibility(View.GONE);
            owner.emoticonButton.setSelected(false);
            ((ImageView)owner.emoticonButton).setImageResource(R.drawable.emoticon);
        }
        if(owner.detailType==2){
            this.owner.bottomBar.setVisibility(View.VISIBLE);
        }
       return false;
    }
}
