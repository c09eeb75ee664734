/*
 * Toggles the emoticon pager under the comment input and records each click as a statistics event.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.StatisticsUtil;

class EmoticonClickListener implements View.OnClickListener {
    final CommentListFragment fragment;
    EmoticonClickListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.onEvent((Context) fragment.activity, "emoticon_btn_click", (String) null);
        // Focus goes to the input either way, so the keyboard has a target when it is shown again.
        fragment.inputEdit.requestFocus();
        // Selected means the pager is open: hide it at once and bring the keyboard back 100 ms
        // later. Otherwise the keyboard is hidden first and the pager is shown 100 ms after that
        // request.
        if (v.isSelected()) {
            fragment.emoticonPager.setVisibility(View.GONE);
            v.setSelected(false);
            ((ImageView) v).setImageResource(R.drawable.emoticon_btn_no_selected);
            new Handler().postDelayed(new EmoticonHideRunnable( this), 100L);
        } else {
            fragment.hideKeyboard();
            new Handler().postDelayed(new EmoticonShowRunnable(this, v), 100L);
        }
    }

}
