/*
 * Hides the login activity's loading indicator when its cancel view is tapped; onClick does
 * nothing beyond that call.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.view.View;

class LoadingCancelListener implements View.OnClickListener {
    final LoginActivity activity;

    LoadingCancelListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.hideLoading();
    }
}
