/*
 * Closes the topic screen's reply dialog when tapped; the dialog must already exist, since dismiss
 * is called on it directly.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {
    final TopicDetailActivity activity;

    DismissPopupClickListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.replyDialog.dismiss();
    }
}
