/*
 * Calls hideLoading on the register activity when clicked, whatever view was clicked.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.view.View;

class RegisterHideLoadingClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterHideLoadingClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.hideLoading();
    }
}
