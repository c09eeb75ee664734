/*
 * Click handler that closes the report activity it was built with by calling finish, whatever view
 * was clicked.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final CommunityReportActivity activity;

    FinishClickListener(CommunityReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
