/*
 * Click handler that closes the activity's report dialog without taking any action from it.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class DismissPopupClickListener2 implements View.OnClickListener {
    final VFansTopicDetailActivity activity;

    DismissPopupClickListener2(VFansTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reportDialog.dismiss();
    }
}
