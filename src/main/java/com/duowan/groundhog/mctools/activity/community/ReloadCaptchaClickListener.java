/*
 * Click handler that calls loadCaptcha on its report activity, the same action
 * CaptchaRefreshClickListener performs.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class ReloadCaptchaClickListener implements View.OnClickListener {

    final CommunityReportActivity activity;

    ReloadCaptchaClickListener(CommunityReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadCaptcha();
    }
}
