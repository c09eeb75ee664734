/*
 * Closes the emoticon pager when the comment input is tapped. It also clears the emoticon button's
 * selected state and restores its emoticon icon, so the next button press opens the pager again.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.view.View;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;

class EmoticonHideListener implements View.OnClickListener {
    final MessageReplyFragment fragment;

    EmoticonHideListener(MessageReplyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.emoticonPager.setVisibility(View.GONE);
        fragment.emoticonButton.setSelected(false);
        fragment.emoticonPager.setVisibility(View.GONE);
        fragment.emoticonButton.setSelected(false);
        ((ImageView) fragment.emoticonButton).setImageResource(R.drawable.chat_btn_emoticon);
    }

}
