/*
 * Forwards every click from its view to the login activity's openRetrievePassword. The clicked
 * view itself is not read.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.view.View;

class LoginActivityClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginActivityClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openRetrievePassword();
    }
}
