/*
 * On click, closes the emoticon pager and returns the emoticon button to its unselected icon,
 * leaving the keyboard as it is.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.view.View;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;

class HideEmoticonClickListener implements View.OnClickListener {
    final PrivateChatMainActivity activity;

    HideEmoticonClickListener(PrivateChatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.emoticonPager.setVisibility(View.GONE);
        // EmoticonToggleClickListener reads this selected flag to choose which way to toggle, so
        // the flag has to be cleared together with the pager.
        activity.emoticonButton.setSelected(false);
        activity.emoticonPager.setVisibility(View.GONE);
        activity.emoticonButton.setSelected(false);
        ((ImageView) activity.emoticonButton).setImageResource(R.drawable.ic_emoticon);
    }
}
