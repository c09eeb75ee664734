/*
 * Reads the picker's current value, passes it to the activity's reloadPage, and then hides the
 * jump panel, so the panel closes only after reloadPage returns.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.app.widget.numberpicker.NumberPicker;

class MuteDurationConfirmListener implements View.OnClickListener {
    final TopicDetailActivity activity;
    final NumberPicker picker;

    MuteDurationConfirmListener(TopicDetailActivity activity, NumberPicker picker) {
        this.activity = activity;
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        activity.reloadPage(picker.getValue());
        activity.hideJumpPanel();
    }
}
