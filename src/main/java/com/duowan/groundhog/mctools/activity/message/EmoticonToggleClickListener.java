/*
 * Switches between the emoticon pager and the soft keyboard; the button's selected state records
 * that the pager is open.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.StatisticsUtil;

class EmoticonToggleClickListener implements View.OnClickListener {
    final PrivateChatMainActivity activity;

    EmoticonToggleClickListener(PrivateChatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.onEvent(activity.context,"emoticon_btn_click", (String) null);
        activity.inputEdit.requestFocus();
        if (v.isSelected()) {
            activity.emoticonPager.setVisibility(View.GONE);
            v.setSelected(false);
            ((ImageView) v).setImageResource(R.drawable.ic_emoticon);
            // new Handler() binds to the looper of the thread running onClick, so the task runs on
            // that same thread 100 ms later.
            Handler h = new Handler();
            h.postDelayed(new ShowKeyboardRunnable(this),100);
        } else {
            activity.hideKeyboard();
            Handler h = new Handler();
            // The clicked view is passed along so the delayed task can act on the same button.
            h.postDelayed(new ImageSetRunnable(this,v),100);
        }
    }
}
