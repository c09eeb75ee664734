/*
 * Click handler for the emoticon button that focuses the message box and swaps panels: a selected
 * button brings back the input panel, an unselected one opens the emoticon panel.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.util.StatisticsUtil;

class EmoticonButtonClickListener implements View.OnClickListener {
    final VFansTopicDetailActivity activity;

    EmoticonButtonClickListener(VFansTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The statistics event is logged on every click, before the panel switch.
        StatisticsUtil.onEvent(activity.context, "emoticon_btn_click", null);
        activity.messageEdit.requestFocus();
        if (v.isSelected()) {
            activity.showInputPanel();
        } else {
            activity.showEmoticonPanel();
        }
    }
}
