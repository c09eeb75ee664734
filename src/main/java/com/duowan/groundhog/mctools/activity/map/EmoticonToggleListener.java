/*
 * Switches the comment input between the emoticon panel and the soft keyboard. When the button is
 * selected, the panel is hidden and the keyboard is shown after 100 ms. Otherwise the keyboard is
 * hidden first and the panel appears 100 ms later.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.StatisticsUtil;

class EmoticonToggleListener implements View.OnClickListener {
    EmoticonToggleListener(MapCommentFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(final View v) {
        StatisticsUtil.onEvent(owner.context, "emoticon_btn_click", (String) null);
        owner.commentInput.requestFocus();
        if (v.isSelected()) {
            owner.viewPager.setVisibility(View.GONE);
            v.setSelected(false);
            ((ImageView) v).setImageResource(R.drawable.emoticon_btn_drawable);
            owner.commentInput.requestFocus();
            new Handler().postDelayed(new HideKeyboardRunnable(this), 100L);
        } else {
            owner.hideKeyboard();
            ((ImageView) owner.emoticonButton).setImageResource(R.drawable.emoticon_btn_drawable_selected);
            new Handler().postDelayed(new ShowEmoticonPanelRunnable(this, v), 100L);
        }
    }

    final MapCommentFragment owner;
}
