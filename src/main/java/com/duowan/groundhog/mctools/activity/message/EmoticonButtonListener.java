/*
 * Switches the reply area between the emoticon pager and the soft keyboard, using the button's
 * selected state to track whether the pager is open. Each switch hides one side at once and shows
 * the other 100 ms later through a posted runnable.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.StatisticsUtil;

class EmoticonButtonListener implements View.OnClickListener {
    final MessageReplyFragment fragment;

    EmoticonButtonListener(MessageReplyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v)
    {
        StatisticsUtil.onEvent(fragment.context, "emoticon_btn_click", (String) null);
        // Focus moves to the input first, so the keyboard that ShowKeyboardRunnable2 shows later
        // is attached to the comment field.
        fragment.commentInput.requestFocus();
        if (!v.isSelected())
        {
            fragment.hideKeyboard();
            ((ImageView) fragment.emoticonButton)
                    .setImageResource(R.drawable.ic_keyboard_gray);
            // The pager is not opened here; ShowEmoticonRunnable shows it and marks the button
            // selected after the delay, so the selected state changes only then.
            new Handler().postDelayed(new ShowEmoticonRunnable(this, v), 100);
        }
        else
        {
            fragment.emoticonPager.setVisibility(View.GONE);
            v.setSelected(false);
            ((ImageView) v).setImageResource(R.drawable.chat_btn_emoticon);
            new Handler().postDelayed(new ShowKeyboardRunnable2(this), 100);
        }

    }

}
